/*
 * Full-screen promotion page with a background, a centred picture and two buttons below it. The
 * picture cycles through four regions, each shown for 0.75 seconds. One button opens the store
 * page in URL and the other returns to the main screen. Images are loaded before initialize
 * because initialize calls refreshImage on the first one. renderContent advances the slideshow,
 * updates the views, clears to red and draws the group under the UI camera.
 */
package com.syvalin.anonymousescape.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;

public class InterstitialScreen extends GameScreen {
    private static final String URL = "https://play.google.com/store/apps/details?id=com.example.othergame";
    private Array<TextureRegion> images;
    private int frameIndex;
    private float frameTime;
    /**
     * Seconds each picture stays on screen before nextFrame moves to the next one.
     */
    private float maxFrameTime;
    private View image;
    private ViewGroup viewGroup;

    public InterstitialScreen(MainGame game) {
        super(game);
        maxFrameTime = 0.75f;
        initializeImages();
        initialize();
    }

    private void initialize() {
        viewGroup = new ViewGroup();
        viewGroup.setCamera(game.uiCamera);

        float w = game.size.uiWidth;
        float h = game.size.uiHeight;
        float imageH = h * 0.5f;

        // Button sizes come from the screen height: with h = 900, btnW = 315, btnH = 110.25 and
        // space = 22.05.
        float btnW = h * 0.35f;
        float btnH = btnW * 0.35f;
        float fontH = 0.35f * btnH;
        float space = btnH * 0.2f;

        View bg = new View();
        bg.setImage(Assets.getTextureRegion("i_bg"));
        bg.setSize(w, h);

        image = new View();
        image.setSize(h, imageH);
        // The picture is h wide and h/2 tall and centred: with w = 1600 and h = 900 it sits at x =
        // 350, y = 225.
        image.x = w * 0.5f - h / 2;
        image.y = h / 2 - imageH / 2;
        refreshImage();

        TextButton install = new TextButton("");
        install.setImage(Assets.getTextureRegion("i_btn_p"));
        install.setSize(btnW, btnH);
        install.setFontHeight(fontH);
        install.setText("install");
        // The left edge sits space to the right of the picture's centre line, with one gap between
        // the button and the bottom of the picture.
        install.setPosition(image.x + h * 0.5f + space, image.y - space - btnH);
        install.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                Gdx.net.openURI(URL);
            }

            @Override
            public void onTouchDown() {
            }
        });

        TextButton close = new TextButton("");
        close.setImage(Assets.getTextureRegion("i_btn_n"));
        close.setSize(btnW, btnH);
        close.setFontHeight(fontH);
        close.setText("close");
        // Mirror of install: the right edge sits space to the left of the centre line, so the two
        // buttons flank the centre.
        close.setPosition(image.x + h * 0.5f - space - btnW, image.y - space - btnH);
        close.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                // Uses the game's named setScreen, so this page fades out before the main screen
                // appears.
                game.setScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {
            }
        });

        viewGroup.addView(bg);
        viewGroup.addView(image);
        viewGroup.addView(install);
        viewGroup.addView(close);
    }

    private void initializeImages() {
        images = new Array<TextureRegion>(4);
        images.add(Assets.getTextureRegion("i_image"));
        images.add(Assets.getTextureRegion("i_s_1"));
        images.add(Assets.getTextureRegion("i_s_2"));
        images.add(Assets.getTextureRegion("i_s_3"));
    }

    private void updateImage(float delta) {
        // The check runs before delta is added, so a swap happens on the first frame after
        // frameTime reaches 0.75. The counter then restarts from 0 instead of carrying over the
        // excess time.
        if (frameTime >= maxFrameTime) {
            nextFrame();
            refreshImage();
            frameTime = 0;
        }
        frameTime += delta;
    }

    private void nextFrame() {
        frameIndex++;
        // Wraps from the last of the four regions back to the first.
        if (frameIndex >= images.size) frameIndex = 0;
    }

    private void refreshImage() {
        image.setImage(images.get(frameIndex));
    }

    @Override
    public void show() {
        // Input is routed to the views before the SHOW fade starts.
        setInputProcessor(viewGroup.getViewInputProcessor());
        super.show();
    }

    @Override
    public void renderContent(float delta) {
        updateImage(delta);

        viewGroup.update(delta);
        glClear(1, 0, 0, 1);

        renderUi();
        batch().begin();
        viewGroup.draw(batch(), delta);
        batch().end();
    }
}
