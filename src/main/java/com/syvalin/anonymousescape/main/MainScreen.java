/*
 * Title menu with a square background and three stacked buttons on the right, each fading to the
 * intro, store or settings screen. All sizes come from the static heights in MyGame, so
 * MyGame.initSize must have run before this screen is built. Each button plays a press sound on
 * touch down and switches on touch up.
 */
package com.syvalin.anonymousescape.main;

import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;

public class MainScreen extends GameScreen {
    private TextButton btnPlay;
    private TextButton btnStore;
    private TextButton btnSetting;
    private ViewGroup viewGroup;
    private View bgAnon;
    private boolean introWatched;

    public MainScreen(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        float w = game.size.uiWidth;
        float h = game.size.uiHeight;

        viewGroup = new ViewGroup();
        viewGroup.setCamera(game.uiCamera);

        // background
        float bgW = game.size.uiHeight;
        // The width also uses uiHeight, which makes the background a square with sides equal to
        // the UI height.
        float bgH = game.size.uiHeight;
        bgAnon = new View();
        bgAnon.setImage(Assets.getTextureRegion("bg_anon"));
        bgAnon.setSize(bgW, bgH);

        // buttons
        float btnW = MyGame.btnHeightLarge * 4;
        float btnH = MyGame.btnHeightLarge;
        float btnFontH = MyGame.txtBtnFontHeightLarge;
        // The gap between buttons is 40% of a button height. The stack is 3 buttons plus 2 gaps,
        // which is 3.8 button heights.
        float space = btnH * 0.4f;

        float totalBtnHeight = btnH * 3 + space * 2;
        // Leaves a margin of one button height to the right of buttons that are four heights wide.
        float btnX = w - (btnW + btnH);
        btnPlay = new TextButton("");
        btnPlay.setSize(btnW, btnH);
        // Puts play at the top of a vertically centred stack. With uiHeight 1000: btnH = 100,
        // space = 40 and total = 380, so play sits at y = 590, store at 450 and setting at 310,
        // and the stack spans 310 to 690.
        btnPlay.setPosition(btnX, h * 0.5f - totalBtnHeight * 0.5f + totalBtnHeight - btnH);
        btnPlay.setFontHeight(btnFontH);
        btnPlay.setText(Texts.btnPlay);
        btnPlay.setImage(Assets.getTextureRegion("btn_bg"));
        btnPlay.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        btnPlay.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Switches through this screen's own fade. The target name must have been
                // registered with addScreen.
                switchScreen(MyGame.SCREEN_INTRO);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        btnStore = new TextButton("");
        btnStore.setSize(btnW, btnH);
        btnStore.setPosition(btnX, btnPlay.y - (space + btnH));
        btnStore.setFontHeight(btnFontH);
        btnStore.setText(Texts.btnStore);
        btnStore.setImage(Assets.getTextureRegion("btn_bg"));
        btnStore.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        btnStore.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                switchScreen(MyGame.SCREEN_STORE);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        btnSetting = new TextButton("");
        btnSetting.setSize(btnW, btnH);
        btnSetting.setPosition(btnX, btnStore.y - (space + btnH));
        btnSetting.setFontHeight(btnFontH);
        btnSetting.setText(Texts.btnSetting);
        btnSetting.setImage(Assets.getTextureRegion("btn_bg"));
        btnSetting.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        btnSetting.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                switchScreen(MyGame.SCREEN_SETTING);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        // add views to group
        viewGroup.addView(bgAnon);
        viewGroup.addView(btnPlay);
        viewGroup.addView(btnStore);
        viewGroup.addView(btnSetting);
    }

    @Override
    public void renderContent(float delta) {
        viewGroup.update(delta);
        glClear(0, 0, 0, 1);

        renderUi();
        batch().begin();
        viewGroup.draw(batch(), delta);
        batch().end();
    }

    @Override
    public void show() {
        // Checks first, so music already running from another screen keeps playing instead of
        // restarting.
        if (!AudioPlayer.isPlayingMusic())
            AudioPlayer.playMenuMusic();

        setInputProcessor(viewGroup.getViewInputProcessor());
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
