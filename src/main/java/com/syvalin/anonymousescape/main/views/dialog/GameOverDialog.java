/*
 * Shows the end-of-run panel over a dimmed full-screen backdrop, with the stored best distance,
 * the coins and distance of the last run counting up from zero, and buttons to restart or leave
 * for the intro screen. init builds the views, adds them, and calls refreshPosition once to lay
 * them out and build the shake effect from the record label's resting bounds. show reloads the
 * values from Pref. Each frame, update checks whether the finished distance count beats the stored
 * record, saves it, turns the label red and shakes it, and updatePosition then re-centres views
 * whose widths change.
 */
package com.syvalin.anonymousescape.main.views.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.game.MotionFx;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.main.views.AmountView;
import com.syvalin.anonymousescape.main.views.CoinView;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.SubGroup;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;
import com.syvalin.anonymousescape.ui.widget.TextView;

public class GameOverDialog extends SubGroup {
    /**
     * dw is the smaller screen side, so the panel fits either orientation, and dh is 70% of it; dx
     * and dy are the panel's bottom-left corner, kept as fields for updatePosition. Example: a
     * 1280x720 UI gives dw 720, dh 504, dx 280, dy 108.
     */
    private float sw, sh, dw, dh, dx, dy;
    private MainGame game;

    private View bg, bgScreen;
    private TextView title, recordView;

    private TextButton playAgainBtn, mainMenuBtn;
    private CoinView coinView;
    private AmountView distanceView;
    /**
     * Reset in show and set at most once per showing in update; it gates both the shake and the
     * shaken Y of the record label.
     */
    private boolean newRecord;
    private MotionFx newRecordMfx;

    public GameOverDialog(ViewGroup parent, MainGame game) {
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
        title.setText(Texts.titleGameOver);

        recordView = new TextView();
        recordView.setFontHeight(MyGame.fontHeightMedium);

        coinView = new CoinView(0, 0, MyGame.fontHeightLarge);

        distanceView = new AmountView();
        distanceView.setFontHeight(MyGame.fontHeightLarge * 0.8f);

        distanceView.setPostfix(Texts.meterSymbol);
        distanceView.setDeltaAmountIncrease(1);

        playAgainBtn = new TextButton("");
        playAgainBtn.setImage(Assets.getTextureRegion("btn_bg"));
        playAgainBtn.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        playAgainBtn.setSize(MyGame.btnHeightLarge * 4f, MyGame.btnHeightLarge);
        playAgainBtn.setFontHeight(MyGame.txtBtnFontHeightLarge);
        playAgainBtn.setText(Texts.btnPlayAgain);
        playAgainBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                ((Play)game.getScreen(MyGame.SCREEN_PLAY)).restart();
                hide();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        mainMenuBtn = new TextButton("");
        mainMenuBtn.setImage(Assets.getTextureRegion("btn_bg"));
        mainMenuBtn.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        mainMenuBtn.setSize(MyGame.btnHeightLarge * 4f, MyGame.btnHeightLarge);
        mainMenuBtn.setFontHeight(MyGame.txtBtnFontHeightLarge);
        mainMenuBtn.setText(Texts.btnMainMenu);
        mainMenuBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                hide();
                game.setScreen(MyGame.SCREEN_INTRSL);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        super.add(bgScreen);
        super.add(bg);
        super.add(title);
        super.add(recordView);
        super.add(coinView);
        super.add(distanceView);
        super.add(playAgainBtn);
        super.add(mainMenuBtn);

        // Layout runs after every view has its text, font and size, because the positions are
        // computed from their widths and heights.
        refreshPosition();
    }

    /**
     * Rows stack down from the panel top with gaps of 7.5% of dh. The coin view starts a quarter
     * of dw in from the panel's left edge, and the distance view is right-aligned at three
     * quarters. Example with dw 720 and dx 280: coinX is 460, and the distance view's right edge
     * is 460 + 360 = 820.
     */
    private void refreshPosition() {
        dx = sw * 0.5f - dw * 0.5f;
        dy = sh * 0.5f - dh * 0.5f;

        float titleX = dx + dw * 0.5f - title.width * 0.5f;
        float titleY = dy + dh - title.height - dh * 0.075f;

        float recordX = dx + dw * 0.5f - recordView.width * 0.5f;
        float recordY = titleY - dh * 0.025f - recordView.height - dh * 0.075f;

        float coinX = dx + dw * 0.5f - (dw * 0.5f) * 0.5f;
        float coinY = recordY - coinView.height - dh * 0.075f;

        float distanceX = coinX + (dw * 0.5f) - distanceView.width;
        float distanceY = coinY;

        float btnX = dx + dw * 0.5f - playAgainBtn.width * 0.5f;
        float btnY = coinY - playAgainBtn.height - dh * 0.075f;

        bg.setPosition(dx, dy);

        title.setPosition(titleX, titleY);
        recordView.setPosition(recordX, recordY);
        coinView.setPosition(coinX, coinY);
        coinView.refreshAmountViewPos();
        distanceView.setPosition(distanceX, distanceY);

        playAgainBtn.setPosition(btnX, btnY);
        mainMenuBtn.setPosition(btnX, btnY - playAgainBtn.height - dh * 0.075f);

        // The record label's laid-out rectangle becomes the shake's reference; its initialBounds.y
        // is the resting Y that updatePosition falls back to. The shake spans plus or minus 20% of
        // the label height, in steps of 2.5%. Example: a 40-unit label swings from -8 to +8 in
        // steps of 1.
        Rectangle recordRect = new Rectangle(recordView.x, recordView.y, recordView.width, recordView.height);
        newRecordMfx = new MotionFx(recordRect);
        newRecordMfx.verticalShake.setMinValue(-recordRect.height * 0.2f);
        newRecordMfx.verticalShake.setMaxValue(recordRect.height * 0.2f);
        newRecordMfx.verticalShake.setDelta(recordRect.height * 0.025f);
    }

    /**
     * Runs every frame because the counting numbers and the record text change width. The X values
     * are recomputed to keep the views centred, while the coin and distance Y values are kept
     * where refreshPosition put them.
     */
    private void updatePosition() {
        float recordX = dx + dw * 0.5f - recordView.width * 0.5f;
        // While a new record is shown, Y follows the shake. Otherwise the laid-out Y is used.
        float recordY = newRecord ? newRecordMfx.getY() : newRecordMfx.initialBounds.y;
        float coinX = dx + dw * 0.5f - (dw * 0.5f) * 0.5f;
        float coinY = coinView.y;
        float distanceX = coinX + (dw * 0.5f) - distanceView.width;
        float distanceY = distanceView.y;

        recordView.setPosition(recordX, recordY);
        coinView.setPosition(coinX, coinY);
        coinView.refreshAmountViewPos();
        distanceView.setPosition(distanceX, distanceY);
    }

    @Override
    public void show() {
        recordView.setColor(Color.WHITE);
        // At this point the label shows the best distance stored before this run is compared.
        recordView.setText(Texts.bestRecord  + Pref.getDistanceRecord() + Texts.meterSymbol);
        // Setting zero and then adding the run's total makes the view count up to it; update waits
        // for the distance count to stop before it compares against the record.
        coinView.setAmount(0);
        coinView.addAmount(Pref.getLatestCoin());
        distanceView.setAmount(0);
        distanceView.addAmount(Pref.getLatestDistance());
        newRecord = false;
        AudioPlayer.playSound(AudioPlayer.COIN_DROP);
        super.show();
    }

    @Override
    public void update(float dt) {
        // Once the record is saved as the latest distance, this test fails on the next frame, so
        // the block runs once per showing. Example: with a record of 500 and a run of 620, the
        // label turns red after the count reaches 620, the record becomes 620, and 620 > 620 is
        // false after that.
        if(!distanceView.isCounting() && Pref.getLatestDistance() > Pref.getDistanceRecord()) {
            recordView.setColor(Color.RED);
            recordView.setText(Texts.newRecord);
            Pref.setDistanceRecord(Pref.getLatestDistance());
            newRecord = true;
        }
        if(newRecord) {
            // Advances the shake; updatePosition reads its current Y through getY.
            newRecordMfx.update();
        }

        updatePosition();
    }
}
