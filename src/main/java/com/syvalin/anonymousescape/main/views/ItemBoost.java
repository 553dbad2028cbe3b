/*
 * Store entry for the boost item. It sets the boost preference key, texts, image and price on the
 * base dialog. It wires the button to play the press sound on touch down and to call purchase on
 * touch up.
 */
package com.syvalin.anonymousescape.main.views;

import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.ViewGroup;

public class ItemBoost extends StoreItemDialog {

    public ItemBoost(MainGame game, ViewGroup parent, Rectangle area){
        super(game, parent, area);
    }

    @Override
    public void init(){
        // Base setup runs first; the item-specific values below are then applied on top of it.
        super.init();

        prefName = Pref.ITEM_BOOST;

        setTitle(Texts.titleBoostItem);
        setDescription(Texts.descriptionBoostItem);
        setImage(Assets.getTextureRegion("item_boost"));
        setPrice(MyGame.itemBoostPrice);

        setAction(new TouchListener() {
            @Override
            public void onTouchUp() {
                purchase();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
    }
}
