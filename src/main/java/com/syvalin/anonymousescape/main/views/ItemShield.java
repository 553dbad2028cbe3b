/*
 * Store entry for the shield item. It sets the shield preference key, texts, image, a level label
 * and price, and marks itself upgradable. Its button plays the press sound on touch down and calls
 * purchaseUpgradable on touch up.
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

public class ItemShield extends StoreItemDialog {
    public ItemShield(MainGame game, ViewGroup parent, Rectangle area){
        super(game, parent, area);
    }

    @Override
    public void init(){
        super.init();

        prefName = Pref.ITEM_SHIELD;

        setTitle(Texts.titlePowershieldItem);
        setDescription(Texts.descriptionPowershieldItem);
        setImage(Assets.getTextureRegion("item_shield"));
        // Uses the literal "Lvl " text, where the other levelled items use Texts.levelSymbol.
        setAmountLabel("Lvl ");
        setPrice(MyGame.itemShieldPrice);

        setUpgradable(true);
        setAction(new TouchListener() {
            @Override
            public void onTouchUp() {
                purchaseUpgradable();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
    }
}
