/*
 * Builds and drives the in-game heads-up display and the pause, revive-chance and game-over
 * dialogs for one Play session. Each frame, update checks the play state. In PLAY it steps two
 * DelayTime timers that show, animate and hide the instruction text and the warning sign. In any
 * other state it forwards the frame to the dialog for that state. onStateChanged swaps between HUD
 * and dialogs, and show zeroes the counters, reloads the boost count from Pref and starts the
 * instruction timer. Play reads taps and boost presses through isJustTapped and isBoostReady,
 * which clear their flag on each read.
 */
package com.syvalin.anonymousescape.main.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.game.MotionFx;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.main.Play.State;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.main.views.dialog.GameOverDialog;
import com.syvalin.anonymousescape.main.views.dialog.PauseDialog;
import com.syvalin.anonymousescape.main.views.dialog.ReviveChanceDialog;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.Button;
import com.syvalin.anonymousescape.ui.widget.TextView;
import com.syvalin.anonymousescape.util.DelayTime;

public class PlayUi extends ViewGroup {
    private MainGame game;
    private Play play;
    private GameOverDialog gameOver;
    private CoinView coinView;
    private AmountView distanceView;
    private PauseDialog pause;
    private Button pauseBtn;
    private View textBg;
    private View tapArea;
    private ReviveChanceDialog revive;
    private float time;
    /**
     * Set by the tap area on touch down and cleared by isJustTapped, so each tap is reported at
     * most once.
     */
    private boolean justTapped;
    private View warningSignView;
    private Button boostBtn;
    /**
     * Cached copy of Pref.ITEM_BOOST taken in refreshBoostBtn; hasBoost and hideBoostBtn read this
     * cache, not the pref.
     */
    private int boostAmount;
    private AmountView boostItemAmountView;
    private boolean boostReady;
    /**
     * True while hideHud(true) is in effect; the tap area ignores touches then, so the player
     * cannot jump behind a dialog.
     */
    private boolean hudHiden;
    private TextView screenTextView;
    private MotionFx stvMFx, wsvMFx;
    public DelayTime screenTextTimer, warningSignTimer;

    public PlayUi(MainGame game, Play play) {
        this.game = game;
        this.play = play;
        setCamera(game.uiCamera);
        initHud();
        initDialog();
    }

    private void initHud() {
        float uiWidth = game.size.uiWidth;
        float uiHeight = game.size.uiHeight;

        // Every HUD size derives from the UI height; e.g. at uiHeight 1000, padding is 15 and
        // marginInText is 11.25.
        float padding = uiHeight * 0.015f;
        float marginInText = padding * 0.75f;

        // Text background
        textBg = new View();
        textBg.setImage(Assets.getTextureRegion("trans_gray"));
        // Room for two rows of large text plus three margins: above the coin row, between the
        // rows, and below the distance row.
        float textBgHeight = 2 * MyGame.fontHeightLarge + marginInText * 3;
        float textBgY = uiHeight - textBgHeight - padding;
        textBg.setSize(uiHeight * 0.2f, textBgHeight);
        textBg.setPosition(padding, textBgY);

        // Coin view
        float fontHeight = MyGame.fontHeightLarge;
        float coinViewX = padding + marginInText;
        float coinViewY = textBgY + textBgHeight - fontHeight - marginInText;
        coinView = new CoinView(0, 0, fontHeight);
        coinView.setPosition(coinViewX, coinViewY);
        // Called after setPosition, as StoreItemDialog.init also does for its price view.
        coinView.refreshAmountViewPos();

        // Distance view
        distanceView = new AmountView();
        distanceView.setFontHeight(MyGame.fontHeightLarge * 0.8f);
        distanceView.setPostfix(Texts.meterSymbol);
        // distanceView.height is read after setFontHeight, so it reflects the 0.8 scaled font.
        float distanceViewY = coinViewY - marginInText - distanceView.height;
        distanceView.setPosition(coinViewX, distanceViewY);

        // Pause button
        float btnWidth = uiHeight * 0.05f;
        pauseBtn = new Button();
        pauseBtn.setImage(Assets.getTextureRegion("btn_pause"));
        pauseBtn.setImagePressed(Assets.getTextureRegion("btn_pause"));
        pauseBtn.setSize(btnWidth);
        // Placed four paddings in from the right edge and one padding below the top edge.
        pauseBtn.setPosition(uiWidth - padding * 4 - btnWidth, uiHeight - padding - btnWidth);
        pauseBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Pausing happens on release, while the click sound plays on press.
                play.setState(State.PAUSE);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        // Boost button
        float boostBtnWidth = uiHeight * 0.075f;
        boostBtn = new Button();
        boostBtn.setImage(Assets.getTextureRegion("btn_boost"));
        boostBtn.setImagePressed(Assets.getTextureRegion("btn_boost"));
        boostBtn.setSize(boostBtnWidth, boostBtnWidth);
        float boostBtnY = uiHeight * 0.33f;
        boostBtn.setPosition(padding, boostBtnY);
        boostBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Sets a one-shot flag for isBoostReady. The decremented count is written to
                // Pref.ITEM_BOOST before refreshBoostBtn reads it back, which keeps the pref and the
                // label in step.
                boostReady = true;
                boostItemAmountView.subAmount(1);
                Pref.putInt(Pref.ITEM_BOOST, boostItemAmountView.getAmount());
                // Hides the button and its count once the stored count reaches zero; e.g. one
                // boost left, pressed, becomes 0 and both are hidden.
                refreshBoostBtn();

            }

            @Override
            public void onTouchDown() {
                AudioPlayer.playSound(AudioPlayer.POWER_COLLECT);
            }
        });

        float boostAmountFontHeight = boostBtnWidth * 0.2f;
        float itemAmountVPadding = boostAmountFontHeight * 0.2f;
        boostItemAmountView = new AmountView();
        boostItemAmountView.setFontHeight(boostAmountFontHeight);
        boostItemAmountView.setColor(Color.BLACK);
        boostItemAmountView.setPrefix(Texts.xSymbol);
        boostItemAmountView.setPosition(padding + itemAmountVPadding, boostBtnY + itemAmountVPadding);


        // Tap area
        float tapAreaWidth = uiWidth - boostBtn.width - padding;
        float tapAreaHeight = uiHeight - textBg.height - padding;
        float tapAreaX = boostBtn.width + padding * 2;
        tapArea = new View();
        tapArea.setImage(Assets.getTextureRegion("trans"));
        tapArea.setSize(tapAreaWidth, tapAreaHeight);
        tapArea.setPosition(tapAreaX, 0);
        tapArea.setTouchListener(new TouchListener() {
            @Override
            public void onTouchDown() {
                // Jumps are taken only while the HUD is shown.
                if (!hudHiden) {
                    play.getPlayer().jump();
                    justTapped = true;
                }
            }

            @Override
            public void onTouchUp() {

            }
        });

        // Screen text view
        screenTextView = new TextView();
        screenTextView.setFontHeight(MyGame.fontHeightMedium);
        screenTextView.setText(Texts.controlInstruction);
        // Centred horizontally using the width measured after setText.
        float screenTextX = uiWidth * 0.5f - screenTextView.width * 0.5f;
        float screenTextY = uiHeight * 0.75f;
        screenTextView.setPosition(screenTextX, screenTextY);
        Rectangle rectangle = new Rectangle(screenTextX, screenTextY, screenTextView.width, screenTextView.height);
        stvMFx = new MotionFx(rectangle);
        // Vertical shake of plus or minus 40% of the text height in steps of 4%; e.g. height 50
        // gives a range of -20 to 20 moved by 2 per update.
        float amplitude = rectangle.height * 0.4f;
        float delta = rectangle.height * 0.04f;
        stvMFx.verticalShake.setMinValue(-amplitude);
        stvMFx.verticalShake.setMaxValue(amplitude);
        stvMFx.verticalShake.setDelta(delta);

        // Warning sign
        float warningSignSize = uiHeight * 0.07f;
        float warningSignX = uiWidth - warningSignSize - padding;
        float warningSignY = uiHeight * 0.4f;
        warningSignView = new View();
        warningSignView.setImage(Assets.getTextureRegion("warning_sign"));
        warningSignView.setSize(warningSignSize, warningSignSize);
        warningSignView.setPosition(warningSignX, warningSignY);

        rectangle = new Rectangle(warningSignX,
                warningSignY,
                warningSignSize,
                warningSignSize);
        wsvMFx = new MotionFx(rectangle);
        // Bubble effect of plus or minus 5% of the sign size, stepping 0.5% per update.
        amplitude = rectangle.width * 0.05f;
        delta = rectangle.width * 0.005f;
        wsvMFx.bubble.setMinValue(-amplitude);
        wsvMFx.bubble.setMaxValue(amplitude);
        wsvMFx.bubble.setDelta(delta);

        addView(textBg);
        addView(coinView);
        addView(distanceView);
        addView(pauseBtn);
        addView(boostBtn);
        addView(boostItemAmountView);
        addView(tapArea);
        addView(screenTextView);
        addView(warningSignView);

        // Both timers stay idle until started: screenTextTimer in resetState, and warningSignTimer
        // from outside through this public field.
        screenTextTimer = new DelayTime();
        warningSignTimer = new DelayTime();
    }

    private void initDialog() {
        pause = new PauseDialog(this, game);
        revive = new ReviveChanceDialog(this, game);
        gameOver = new GameOverDialog(this, game);
    }

    @Override
    public void update(float delta) {
        State state = play.getState();
        if (state == State.PLAY)
            updateHud(delta);
        else
            updateDialog(state, delta);
        // Child views update after the HUD or dialog step, on every state.
        super.update(delta);
        time += delta;
    }

    private void updateHud(float delta) {
        // Timers advance only in PLAY, so pausing freezes the remaining display time.
        screenTextTimer.step(delta);
        warningSignTimer.step(delta);

        if (screenTextTimer.isRunning()) {
            if (screenTextView.isHidden())
                screenTextView.setHidden(false);
            stvMFx.update();
            // Only y follows the shake; x stays as set in initHud.
            screenTextView.setPosition(screenTextView.x, stvMFx.getY());
        } else if (!screenTextView.isHidden())
            screenTextView.setHidden(true);

        if (warningSignTimer.isRunning()) {
            if (warningSignView.isHidden())
                warningSignView.setHidden(false);
            wsvMFx.update();
            // Size is copied as well as position because the bubble effect changes the bounds.
            warningSignView.setPosition(wsvMFx.getX(), wsvMFx.getY());
            warningSignView.setSize(wsvMFx.getWidth(), wsvMFx.getHeight());
        } else if (!warningSignView.isHidden())
            warningSignView.setHidden(true);
    }

    private void updateDialog(State state, float delta) {
        // States without a case do nothing here; PLAY never reaches this method.
        switch (state) {
            case PAUSE:
                pause.update(delta);
                break;
            case REVIVECHANCE:
                revive.update(delta);
                break;
            case GAMEOVER:
                gameOver.update(delta);
                break;
        }
    }

    public void showDialog(State state) {
        switch (state) {
            case PAUSE:
                pause.show();
                break;
            case REVIVECHANCE:
                revive.show();
                break;
            case GAMEOVER:
                // Coin and distance are stored before the game-over dialog appears.
                pushData();
                gameOver.show();
                // Game over can follow a revive chance, so that dialog is closed here.
                if (!revive.isHidden()) revive.hide();
                break;
        }
    }

    public void hideDialogs() {
        if (!pause.isHidden()) pause.hide();
        if (!revive.isHidden()) revive.hide();
        if (!gameOver.isHidden()) gameOver.hide();
    }

    /**
     * Hides the button when the count is below one but never unhides it; showing again happens
     * through hideBoostBtn when the HUD is unhidden.
     */
    private void refreshBoostBtn() {
        boostAmount = Pref.getInt(Pref.ITEM_BOOST);
        boostItemAmountView.setAmount(boostAmount);
        if (boostAmount < 1) {
            if (!boostBtn.isHidden()) boostBtn.setHidden(true);
            if (!boostItemAmountView.isHidden()) boostItemAmountView.setHidden(true);
        }
    }

    private void hideHud(boolean b) {
        textBg.setHidden(b);
        coinView.setHidden(b);
        distanceView.setHidden(b);
        pauseBtn.setHidden(b);
        hideBoostBtn(b);
        // On unhide, the text and the sign return only if their timer is still running.
        screenTextView.setHidden(b || !screenTextTimer.isRunning());
        warningSignView.setHidden(b || !warningSignTimer.isRunning());
        hudHiden = b;
    }

    public boolean isHudHiden() {
        return hudHiden;
    }

    public void resetState() {
        time = 0;
        coinView.setAmount(0);
        distanceView.setAmount(0);
        refreshBoostBtn();
        screenTextTimer.start(MyGame.showControlInstructionTime);
    }

    public void onStateChanged(State state) {
        if (state == State.PLAY) {
            hideHud(false);
            hideDialogs();
        } else {
            showDialog(state);
            // Guard so the HUD is hidden only once when moving between two non-PLAY states.
            if (!hudHiden)
                hideHud(true);
        }
    }

    public void show() {
        resetState();
    }

    public boolean hasBoost() {
        return boostAmount > 0;
    }

    public void hideBoostBtn(boolean b) {
        // Hidden when asked or when no boosts are left, so hideHud(false) cannot show an empty
        // boost button.
        boolean hidden = b || boostAmount < 1;
        boostBtn.setHidden(hidden);
        boostItemAmountView.setHidden(hidden);
    }

    public boolean isBoostBtnHiden() {
        return boostBtn.isHidden();
    }

    public boolean isBoostReady() {
        // Read-and-clear: true once per boost press, then false until the next press.
        boolean value = boostReady;
        if (boostReady) boostReady = false;
        return value;
    }

    public boolean isJustTapped() {
        boolean tapped = justTapped;
        if (justTapped) justTapped = false;
        return tapped;
    }

    public void setDistanceProgress(int value) {
        distanceView.setAmount(value);
    }

    public void setCoinProgress(int value) {
        coinView.setAmount(value);
    }

    private void pushData() {
        Pref.setLatestCoin(coinView.getAmount());
        Pref.setLatestDistance(distanceView.getAmount());
    }
}
