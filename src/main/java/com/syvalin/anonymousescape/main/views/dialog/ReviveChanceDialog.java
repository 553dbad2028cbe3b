/*
 * Offers to continue a lost run before a countdown expires, showing the stored life items left.
 * Revive spends one life item and calls Play.revive. With no items, it asks the platform listener
 * to show a rewarded video if one is loaded, and shows a toast otherwise. Either the X button or
 * the countdown reaching its end calls close, which sets the Play screen's state to GAMEOVER and
 * hides the dialog. The reviving flag set by pressing revive stops the countdown from closing the
 * dialog.
 */
package com.syvalin.anonymousescape.main.views.dialog;

import com.badlogic.gdx.graphics.Color;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.main.views.AmountView;
import com.syvalin.anonymousescape.main.views.LifeItemView;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.SubGroup;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;
import com.syvalin.anonymousescape.ui.widget.TextView;

public class ReviveChanceDialog extends SubGroup {
    /**
     * dw is the smaller screen side and dh is 70% of it; dx and dy are the panel corner set in
     * refreshPosition.
     */
    private float sw, sh, dw, dh, dx, dy;
    private MainGame game;

    private View bg, bgScreen, watchVideoView;
    private TextView title;

    private TextButton reviveBtn, xBtn;
    private LifeItemView lifeItemLeftView, revivePriceView;
    private AmountView timerView;
    /**
     * Reset in show and set on any revive press, so the dialog is not closed automatically
     * afterwards, even if the countdown ends while a video is requested or playing.
     */
    private boolean reviving;

    public ReviveChanceDialog(ViewGroup parent, MainGame game) {
        super(parent);
        this.game = game;
        
        init();
    }
    
    private void init() {
        sw = game.size.uiWidth;
        sh = game.size.uiHeight;
        dw = sw > sh ? sh : sw;
        dh = dw * 0.7f;

        bgScreen = new View();
        bgScreen.setSize(sw,sh);
        bgScreen.setImage(Assets.getTextureRegion("trans_black"));
        bg = new View();
        bg.setImage(Assets.getTextureRegion("bg_dialog"));
        bg.setSize(dw, dh);

        title = new TextView();
        title.setFontHeight(MyGame.fontHeightHeaderSmall);
        title.setText(Texts.titleRevive);

        lifeItemLeftView = new LifeItemView(0, 0, MyGame.fontHeightLarge);
        timerView = new AmountView();
        timerView.setFontHeight(MyGame.fontHeightLarge * 0.8f);
        timerView.setColor(Color.YELLOW);
        timerView.setDeltaTime(1);
        revivePriceView = new LifeItemView(0, 0, MyGame.fontHeightLarge);
        // The price shown is always one life item, matching the single decrement in the revive
        // handler.
        revivePriceView.setAmount(1);
        watchVideoView = new View();
        watchVideoView.setImage(Assets.getTextureRegion("watch_video"));
        watchVideoView.setSize(MyGame.btnHeightMedium, MyGame.btnHeightMedium);

        reviveBtn = new TextButton("");
        reviveBtn.setImage(Assets.getTextureRegion("btn_bg"));
        reviveBtn.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        reviveBtn.setSize(MyGame.btnHeightLarge * 4f, MyGame.btnHeightLarge);
        reviveBtn.setFontHeight(MyGame.txtBtnFontHeightLarge);
        reviveBtn.setText(Texts.btnRevive);
        reviveBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // The flag is set before the branches, so even the branch that only shows a toast
                // stops the automatic close; after that, the X button is the way out.
                reviving = true;
                int life = Pref.getInt(Pref.ITEM_LIFE);
                if(life > 0) {
                    Pref.putInt(Pref.ITEM_LIFE, life - 1);
                    lifeItemLeftView.setAmount(Pref.getInt(Pref.ITEM_LIFE));
                    ((Play)game.getScreen(MyGame.SCREEN_PLAY)).revive();
                }
                else if(game.listener.isRewardedVideoAdLoaded()) {
                    // MyGame.REQUEST_REVIVE is passed with the request to tag what the reward is
                    // for.
                    game.listener.showRewardedVideoAdFromGame(MyGame.REQUEST_REVIVE);
                } else {
                    game.listener.toast(Texts.videoNotLoaded);
                }
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        xBtn = new TextButton("");
        // The close button reuses the panel background image, with a gray image while pressed.
        xBtn.setImage(Assets.getTextureRegion("bg_dialog"));
        xBtn.setImagePressed(Assets.getTextureRegion("trans_gray"));
        xBtn.setSize(MyGame.btnHeightMedium, MyGame.btnHeightMedium);
        xBtn.setFontHeight(MyGame.txtBtnFontHeightLarge);
        xBtn.setText("X");
        xBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                close();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        super.add(bgScreen);
        super.add(bg);
        super.add(title);
        super.add(lifeItemLeftView);
        super.add(timerView);
        super.add(revivePriceView);
        super.add(watchVideoView);
        super.add(reviveBtn);
        super.add(xBtn);

        refreshPosition();
    }

    /**
     * The life count starts a quarter of dw in from the panel's left edge, and the timer is
     * right-aligned at three quarters. The revive button sits two button heights plus two gaps
     * below that row. The price view and the watch-video icon share one spot just above the
     * button's left edge, because show makes only one of them visible. Example: with dh 504 the
     * gap is 37.8, so btnY = lifeY - 2*height - 75.6.
     */
    private void refreshPosition() {
        dx = sw * 0.5f - dw * 0.5f;
        dy = sh * 0.5f - dh * 0.5f;

        float titleX = dx + dw * 0.5f - title.width * 0.5f;
        float titleY = dy + dh - title.height - dh * 0.075f;

        float lifeX = dx + dw * 0.5f - (dw * 0.5f) * 0.5f;
        float lifeY = titleY - lifeItemLeftView.height - dh * 0.075f;

        float timerX = lifeX + (dw * 0.5f) - timerView.width;
        float timerY = lifeY;

        float btnX = dx + dw * 0.5f - reviveBtn.width * 0.5f;
        float btnY = lifeY - reviveBtn.height * 2f - dh * 0.075f * 2f;

        float priceX = btnX;
        float priceY = btnY + reviveBtn.height + dh * 0.075f * 0.1f;

        float xX = dx + dw - xBtn.width;
        float xY = dy + dh - xBtn.height;

        bg.setPosition(dx, dy);

        title.setPosition(titleX, titleY);

        lifeItemLeftView.setPosition(lifeX, lifeY);
        lifeItemLeftView.refreshAmountViewPos();
        timerView.setPosition(timerX, timerY);

        revivePriceView.setPosition(priceX, priceY);
        revivePriceView.refreshAmountViewPos();

        watchVideoView.setPosition(priceX, priceY);

        reviveBtn.setPosition(btnX, btnY);

        // Puts the close button flush with the panel's top-right corner.
        xBtn.setPosition(xX, xY);
    }

    @Override
    public void show() {
        super.show();
        reviving = false;
        // Setting the full time and then subtracting it makes the timer count down to zero;
        // isCounting stays true until it gets there.
        timerView.setAmount(MyGame.reviveChanceTime);
        timerView.subAmount(MyGame.reviveChanceTime);
        int life = Pref.getInt(Pref.ITEM_LIFE);
        lifeItemLeftView.setAmount(life);
        // With no life items left, the watch-video icon replaces the one-item price.
        if(life < 1) {
            watchVideoView.setHidden(false);
            revivePriceView.setHidden(true);
        } else {
            watchVideoView.setHidden(true);
            revivePriceView.setHidden(false);
        }
    }

    private void close() {
        ((Play)game.getScreen(MyGame.SCREEN_PLAY)).setState(Play.State.GAMEOVER);
        hide();
    }

    @Override
    public void update(float dt) {
        // The dialog closes automatically only after the countdown has finished, no revive has
        // been pressed and the dialog is visible. The visibility check keeps close from repeating
        // on every later update once it has hidden the dialog.
        if(!reviving && !timerView.isCounting() && !isHidden()) {
            close();
        }
        super.update(dt);
    }
}
