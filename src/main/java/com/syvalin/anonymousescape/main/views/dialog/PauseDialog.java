/*
 * Shows the pause panel over a dimmed backdrop, with sound and music checkboxes, a continue button
 * and a main-menu button. Each checkbox flips its persisted Pref flag, then re-reads that flag to
 * set its own look. The music toggle also starts or stops the game music at once. show re-syncs
 * both checkboxes from Pref before the panel appears. Continue sets the Play screen's state to
 * PLAY and hides the dialog; main menu hides it and switches to the intro screen.
 */
package com.syvalin.anonymousescape.main.views.dialog;

import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.SubGroup;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;
import com.syvalin.anonymousescape.ui.widget.TextView;
import com.syvalin.anonymousescape.ui.widget.Toggle;

public class PauseDialog extends SubGroup {
    /**
     * Same sizing rule as the other dialogs: dw is the smaller screen side and dh is 70% of it.
     * The panel corner is kept only as locals inside refreshPosition.
     */
    private float sw, sh, dw, dh;
    private MainGame game;

    private View bg, bgScreen;
    private TextView title, soundText, musicText;

    private TextButton continueBtn, mainMenuBtn;
    private Toggle soundCheckbox, musicCheckbox;

    public PauseDialog(ViewGroup parent, MainGame game)  {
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
        title.setText(Texts.titleGamePause);

        // The checkbox squares use the small button height, and their labels use the large font.
        float imgHeight = MyGame.btnHeightSmall;
        float checkBoxTextFontHeight = MyGame.fontHeightLarge;

        soundCheckbox = new Toggle();
        soundCheckbox.setImageActive(Assets.getTextureRegion("checkbox_checked"));
        soundCheckbox.setImageNonactive(Assets.getTextureRegion("checkbox"));
        soundCheckbox.setSize(imgHeight, imgHeight);
        soundCheckbox.setActive(Pref.isPlayAudio());
        soundCheckbox.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // The box's state is taken from the re-read preference rather than from the box
                // itself, so the box always shows what was stored.
                Pref.setPlayAudio(!Pref.isPlayAudio());
                soundCheckbox.setActive(Pref.isPlayAudio());
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
        soundText = new TextView();
        soundText.setFontHeight(checkBoxTextFontHeight);
        soundText.setText(Texts.checkboxSound);

        musicCheckbox = new Toggle();
        musicCheckbox.setImageActive(Assets.getTextureRegion("checkbox_checked"));
        musicCheckbox.setImageNonactive(Assets.getTextureRegion("checkbox"));
        musicCheckbox.setSize(imgHeight, imgHeight);
        musicCheckbox.setActive(Pref.isPlayMusic());
        musicCheckbox.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Unlike the sound flag, the music flag takes effect right away: music starts when
                // it turns on and stops when it turns off.
                Pref.setPlayMusic(!Pref.isPlayMusic());
                musicCheckbox.setActive(Pref.isPlayMusic());
                if (Pref.isPlayMusic()) {
                    AudioPlayer.playGameMusic();
                } else {
                    AudioPlayer.stopMusic();
                }
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
        musicText = new TextView();
        musicText.setFontHeight(checkBoxTextFontHeight);
        musicText.setText(Texts.checkboxMusic);

        continueBtn = new TextButton("");
        continueBtn.setImage(Assets.getTextureRegion("btn_bg"));
        continueBtn.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        continueBtn.setSize(MyGame.btnHeightLarge * 4f, MyGame.btnHeightLarge);
        continueBtn.setFontHeight(MyGame.txtBtnFontHeightLarge);
        continueBtn.setText(Texts.btnContinue);
        continueBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                ((Play)game.getScreen(MyGame.SCREEN_PLAY)).setState(Play.State.PLAY);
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
        super.add(soundCheckbox);
        super.add(soundText);
        super.add(musicCheckbox);
        super.add(musicText);
        super.add(continueBtn);
        super.add(mainMenuBtn);
        refreshPosition();
    }

    /**
     * The checkbox row sits 12.5% of dh below the title. The sound box starts a quarter of dw in
     * from the left, with its label one gap (a quarter of the box height) to its right. The music
     * label is right-aligned at three quarters of dw, with its box one gap to the label's left.
     * Example: with dx 280, dw 720, a 60-unit box and a 100-wide music label, the sound label sits
     * at 535, the music label at 720, and the music box at 645.
     */
    private void refreshPosition() {
        float dx = sw * 0.5f - dw * 0.5f;
        float dy = sh * 0.5f - dh * 0.5f;

        float titleX = dx + dw * 0.5f - title.width * 0.5f;
        float titleY = dy + dh - title.height - dh * 0.075f;

        float checkBoxNY = titleY - dh * 0.05f - soundCheckbox.height - dh * 0.075f;
        float space = soundCheckbox.height * 0.25f;

        float soundCheckBoxNX = dx + dw * 0.5f - (dw * 0.5f) * 0.5f;
        float musicCheckboxNX = soundCheckBoxNX + (dw * 0.5f) - musicText.width;

        float continueBtnX = dx + dw * 0.5f - continueBtn.width * 0.5f;
        float continueBtnY = checkBoxNY - continueBtn.height - dh * 0.075f;

        bg.setPosition(dx, dy);

        title.setPosition(titleX, titleY);

        soundCheckbox.setPosition(soundCheckBoxNX, checkBoxNY);
        soundText.setPosition(soundCheckBoxNX + soundCheckbox.height + space, checkBoxNY);
        musicCheckbox.setPosition(musicCheckboxNX - soundCheckbox.height - space, checkBoxNY);
        musicText.setPosition(musicCheckboxNX, checkBoxNY);

        continueBtn.setPosition(continueBtnX, continueBtnY);
        // Main menu sits one button height plus one 7.5% gap below continue, sharing its X.
        mainMenuBtn.setPosition(continueBtnX, continueBtnY - continueBtn.height - dh * 0.075f);
    }

    /**
     * Used on each show, so the boxes match the stored flags whenever the dialog opens.
     */
    private void refreshState(){
        soundCheckbox.setActive(Pref.isPlayAudio());
        musicCheckbox.setActive(Pref.isPlayMusic());
    }

    @Override
    public void show() {
        refreshState();
        super.show();
    }
}
