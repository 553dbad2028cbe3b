/*
 * Builds a settings menu inside one ViewGroup on the UI camera: a full-screen background, a
 * centred dialog, a title, a back button, and checkbox rows for sound and music. The checkboxes
 * keep no state of their own; the stored preferences are the source of truth. Each tap flips the
 * preference and copies it back into the toggle, and every show re-reads both preferences. The
 * music toggle also starts or stops menu music at once, while the sound toggle only changes the
 * stored flag.
 */
package com.syvalin.anonymousescape.main;

import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.Button;
import com.syvalin.anonymousescape.ui.widget.TextView;
import com.syvalin.anonymousescape.ui.widget.Toggle;

public class SettingScreen extends GameScreen {

    private ViewGroup viewGroup;

    private View menuBg, dialogBg;
    private TextView title;

    private Button backButton;

    private Toggle soundCheckbox, musicCheckbox;
    private TextView soundText, musicText;

    public SettingScreen(final MainGame game) {
        super(game);
        init();
    }

    private void init() {
        float uiWidth = game.size.uiWidth;
        float uiHeight = game.size.uiHeight;

        viewGroup = new ViewGroup();
        viewGroup.setCamera(game.uiCamera);

        menuBg = new View();
        menuBg.setImage(Assets.getTextureRegion("bg_menu"));
        menuBg.setSize(uiWidth, uiHeight);

        // The dialog is as wide as the screen is tall, 70% of that height, and centred. For
        // example, at 1280x720 it is 720x504 placed at (280, 108).
        float dialogHeight = uiHeight * 0.7f; //70%
        float dialogWidth = uiHeight; // display sized
        float dialogX = (uiWidth * 0.5f) - (uiHeight * 0.5f); //center
        float dialogY = (uiHeight * 0.5f) - (dialogHeight * 0.5f); //center
        dialogBg = new View();
        dialogBg.setImage(Assets.getTextureRegion("bg_dialog"));
        dialogBg.setSize(dialogWidth, dialogHeight);
        dialogBg.setPosition(dialogX, dialogY);

        // padding is 2.5% of screen height (18 at 720) and sets the outer margins. dialogPadding
        // is 15% of dialog height (75.6 for 504) and insets the checkbox rows.
        float padding = uiHeight * 0.025f;
        float dialogPadding = dialogHeight * 0.15f;
        float fontHeight = MyGame.fontHeightHeader;
        title = new TextView();
        title.setFontHeight(fontHeight);
        title.setText(Texts.titleSetting);
        // Centring reads title.width and title.height, so the font height and text must be set
        // before this call.
        title.setPosition(
                uiWidth * 0.5f - title.width * 0.5f,
                uiHeight - (title.height + padding * 2f)
        );

        float btnWidth = MyGame.btnHeightMedium * 2f;
        float btnHeight = MyGame.btnHeightMedium;
        backButton = new Button();
        backButton.setImage(Assets.getTextureRegion("btn_back"));
        backButton.setImagePressed(Assets.getTextureRegion("btn_back_pressed"));
        backButton.setSize(btnWidth, btnHeight);
        backButton.setPosition(padding, padding);
        backButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // The click sound plays on touch down; the screen switch waits for release.
                switchScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        // Toggle sound
        btnHeight = MyGame.btnHeightSmall;
        // Rows are spaced by one button height plus this gap of three quarters of a button.
        float offset = btnHeight * 0.75f;

        float x = dialogX + dialogPadding;
        // The first row is top-aligned inside the dialog. In the 720 example, with button height
        // h, y = 108 + 504 - (75.6 + h).
        float y = dialogY + dialogHeight - (dialogPadding + btnHeight);
        soundCheckbox = new Toggle();
        soundCheckbox.setImageActive(Assets.getTextureRegion("checkbox_checked"));
        soundCheckbox.setImageNonactive(Assets.getTextureRegion("checkbox"));
        soundCheckbox.setSize(btnHeight, btnHeight);
        soundCheckbox.setPosition(x, y);
        soundCheckbox.setActive(Pref.isPlayAudio());
        soundCheckbox.setTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                // The stored preference is flipped, then read back, so the checkbox always shows
                // the saved value.
                Pref.setPlayAudio(!Pref.isPlayAudio());
                soundCheckbox.setActive(Pref.isPlayAudio());
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
        fontHeight = MyGame.fontHeightLarge;
        soundText = new TextView();
        soundText.setFontHeight(fontHeight);
        soundText.setText(Texts.checkboxSound);
        // The label starts half a font height to the right of the checkbox and shares its y.
        soundText.setPosition(
                x + btnHeight + fontHeight * 0.5f,
                y
        );

        // Toggle music
        y -= offset + btnHeight;
        musicCheckbox = new Toggle();
        musicCheckbox.setImageActive(Assets.getTextureRegion("checkbox_checked"));
        musicCheckbox.setImageNonactive(Assets.getTextureRegion("checkbox"));
        musicCheckbox.setSize(btnHeight, btnHeight);
        musicCheckbox.setPosition(x, y);
        musicCheckbox.setActive(Pref.isPlayMusic());
        musicCheckbox.setTouchListener(new TouchListener() {

            @Override
            public void onTouchUp() {
                Pref.setPlayMusic(!Pref.isPlayMusic());
                musicCheckbox.setActive(Pref.isPlayMusic());
                // Music reacts immediately: turning it on starts menu music, and turning it off
                // stops whatever is playing.
                if (Pref.isPlayMusic())
                    AudioPlayer.playMenuMusic();
                else
                    AudioPlayer.stopMusic();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });
        musicText = new TextView();
        musicText.setFontHeight(fontHeight);
        musicText.setText(Texts.checkboxMusic);
        musicText.setPosition(
                x + btnHeight + fontHeight * 0.5f,
                y
        );


        // Backgrounds are added before the widgets that sit over them.
        viewGroup.addView(menuBg);
        viewGroup.addView(dialogBg);
        viewGroup.addView(title);
        viewGroup.addView(backButton);
        viewGroup.addView(soundCheckbox);
        viewGroup.addView(soundText);
        viewGroup.addView(musicCheckbox);
        viewGroup.addView(musicText);
    }


    @Override
    public void renderContent(float delta) {
        viewGroup.update(delta);

        glClear(0f, 0f, 0f, 1f);
        renderUi();
        batch().begin();
        viewGroup.draw(batch(), delta);
        batch().end();
    }

    private void refreshState() {
        soundCheckbox.setActive(Pref.isPlayAudio());
        musicCheckbox.setActive(Pref.isPlayMusic());
    }

    @Override
    public void show() {
        setInputProcessor(viewGroup.getViewInputProcessor());
        // Preferences may have changed since the last visit, so the toggles are re-synced here.
        refreshState();
        super.show();
    }
}
