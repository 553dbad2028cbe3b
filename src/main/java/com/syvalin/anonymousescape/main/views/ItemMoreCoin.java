/*
 * Store entry that offers coins for watching a rewarded video instead of selling an item. It sets
 * no preference key or price and fills the reward amount into its description. On touch up it asks
 * the game listener to show a rewarded video tagged REQUEST_COIN, or shows a toast when no video
 * is loaded.
 */
package com.syvalin.anonymousescape.main.views;

import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.ViewGroup;

public class ItemMoreCoin extends StoreItemDialog {
    public ItemMoreCoin(MainGame game, ViewGroup parent, Rectangle area){
        super(game, parent, area);
    }

    @Override
    public void init(){
        super.init();

        setTitle(Texts.titleMoreCoins);
        // descriptionMoreCoin is a format string that receives watchVideoReward.
        setDescription(String.format(Texts.descriptionMoreCoin, MyGame.watchVideoReward));
        setImage(Assets.getTextureRegion("watch_video"));

        setBtnLabel(Texts.btnWatchVideo);
        setAction(new TouchListener() {
            @Override
            public void onTouchUp() {
                if(game.listener.isRewardedVideoAdLoaded()){
                    game.listener.showRewardedVideoAdFromGame(MyGame.REQUEST_COIN);
                }else{
                    game.listener.toast(Texts.videoNotLoaded);
                }
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
    }

    /**
     * Left empty so the max state is never applied to this entry.
     */
    @Override
    protected void refreshMax(){

    }

    /**
     * Left empty so the locked state is never applied to this entry.
     */
    @Override
    protected void refreshLocked(){

    }

    @Override
    public void show(){
        super.show();

        // Hidden after super.show, so these views stay hidden whatever the base show sets up.
        itemAmountView.setHidden(true);
        itemPriceView.setHidden(true);
        itemLockedView.setHidden(true);
        itemMaxView.setHidden(true);
    }
}
