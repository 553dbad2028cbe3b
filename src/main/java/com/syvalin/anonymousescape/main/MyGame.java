/*
 * Concrete game. It holds the name keys used to register and look up screens, plus static sizes
 * and tuning values that screens read directly. create runs the base setup first, because initSize
 * reads the size that setup builds. It then fills the statics and finally shows the splash screen.
 */
package com.syvalin.anonymousescape.main;

import com.syvalin.anonymousescape.callback.Callbacks;
import com.syvalin.anonymousescape.lifecycle.MainGame;

public class MyGame extends MainGame {
    /**
     * Keys for addScreen, getScreen and the named setScreen. A key must match the name a screen
     * was added under.
     */
    public static final String SCREEN_MAIN = "screen_main";
    public static final String SCREEN_INTRO = "screen_intro";
    public static final String SCREEN_PLAY = "screen_play";
    public static final String SCREEN_SETTING = "screen_setting";
    public static final String SCREEN_STORE = "screen_store";
    public static final String SCREEN_INTRSL = "screen_intrsl";

    public static float btnHeightLarge;
    public static float btnHeightMedium;
    public static float btnHeightSmall;

    public static float txtBtnFontHeightLarge;
    public static float txtBtnFontHeightMedium;
    public static float txtBtnFontHeightSmall;

    public static float fontHeightLarge;
    public static float fontHeightMedium;
    public static float fontHeightSmall;

    public static float fontHeightHeader;
    public static float fontHeightHeaderSmall;

    public static float itemImageSize;

    public static int watchVideoReward;
    public static int itemBoostPrice;
    public static int itemLifePrice;
    public static int itemShieldPrice;
    public static int itemBoardPrice;
    public static int itemMotoPrice;
    public static int itemMaxLvl;

    public static int reviveChanceTime;
    public static int showControlInstructionTime;

    public static final int REQUEST_COIN = 1;
    public static final int REQUEST_REVIVE = 2;

    public MyGame(Callbacks callbacks) {
        super(callbacks);
    }

    /**
     * Every size scales with uiHeight. For example, uiHeight 720 gives large buttons 72 high with
     * 21.6-high text, and medium buttons 54 high with 16.2-high text.
     */
    public void initSize() {
        btnHeightLarge = size.uiHeight * 0.1f;
        btnHeightMedium = size.uiHeight * 0.075f;
        btnHeightSmall = size.uiHeight * 0.05f;

        txtBtnFontHeightLarge = btnHeightLarge * 0.3f;
        txtBtnFontHeightMedium = btnHeightMedium * 0.3f;
        txtBtnFontHeightSmall = btnHeightSmall * 0.32f;

        fontHeightLarge = size.uiHeight * 0.035f;
        fontHeightMedium = size.uiHeight * 0.025f;
        fontHeightSmall = size.uiHeight * 0.02f;
        fontHeightHeader = size.uiHeight * 0.050f;
        fontHeightHeaderSmall = size.uiHeight * 0.040f;

        itemImageSize = size.uiHeight * 0.15f;
    }

    /**
     * Fixed tuning values, filled in once by create after the sizes.
     */
    private void initValue() {
        watchVideoReward = 300;

        itemBoostPrice = 300;
        itemLifePrice = 300;
        itemShieldPrice = 100;
        itemBoardPrice = 300;
        itemMotoPrice = 300;
        itemMaxLvl = 5;

        reviveChanceTime = 3;
        showControlInstructionTime = 3;
    }

    @Override
    public void create() {
        super.create();
        initSize();
        initValue();

        // Passes a screen object to the base Game setScreen, so the switch happens at once with no
        // fade-out first.
        setScreen(new SplashScreen(this));
    }
}
