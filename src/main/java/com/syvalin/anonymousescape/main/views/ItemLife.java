/*
 * Store entry for the life item. It sets the life preference key, texts, image and price on the
 * base dialog. Its button plays the press sound on touch down and calls purchase on touch up.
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

public class ItemLife extends StoreItemDialog {

    public ItemLife(MainGame game, ViewGroup parent, Rectangle area){
        super(game, parent, area);
    }

    @Override
    public void init(){
        // Base setup runs first; the life-specific values below are then applied on top of it.
        super.init();

        prefName = Pref.ITEM_LIFE;

        setTitle(Texts.titleLifeItem);
        setDescription(Texts.descriptionLifeItem);
        setImage(Assets.getTextureRegion("item_life"));
        setPrice(MyGame.itemLifePrice);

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
