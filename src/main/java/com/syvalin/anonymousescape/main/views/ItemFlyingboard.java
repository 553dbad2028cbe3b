/*
 * Store entry for the flying board. Like the other levelled items, it shows a level label with its
 * amount and buys through purchaseUpgradable. It also relabels its button with the unlock text.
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

public class ItemFlyingboard extends StoreItemDialog {
    public ItemFlyingboard(MainGame game, ViewGroup parent, Rectangle area){
        super(game, parent, area);
    }

    @Override
    public void init(){
        super.init();

        prefName = Pref.ITEM_BOARD;

        setTitle(Texts.titleFlyingboardItem);
        setDescription(Texts.descriptionFlyingboardItem);
        setImage(Assets.getTextureRegion("item_board"));
        setAmountLabel(Texts.levelSymbol);
        setPrice(MyGame.itemBoardPrice);

        // Marked upgradable, and its touch up goes to purchaseUpgradable rather than purchase,
        // unlike single items such as boost and life.
        setUpgradable(true);
        setBtnLabel(Texts.btnUnlock);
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
