/*
 * Plays a five-frame picture sequence at two seconds per frame, scaled into the world area, with a
 * skip button in the top-right corner. endIntro starts the fade to the play screen and is called
 * either when the sequence finishes or when skip is tapped. show resets the clock and the finished
 * flag, so each visit replays from the first frame, and it also stops any music.
 */
package com.syvalin.anonymousescape.main;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;

public class IntroScreen extends GameScreen {
    private Animation<Texture> intro;
    private Rectangle introBounds;
    private float time;
    private ViewGroup viewGroup;
    private TextButton skipBtn;
    private boolean end;

    public IntroScreen(MainGame game) {
        super(game);
        intro = new Animation<Texture>(2f,
                Assets.getTexture("intro_frame1"),
                Assets.getTexture("intro_frame2"),
                Assets.getTexture("intro_frame3"),
                Assets.getTexture("intro_frame4"),
                Assets.getTexture("intro_frame5")
        );

        Texture f = Assets.getTexture("intro_frame1");
        // The bounds start at the first frame's pixel size. fitInside scales them to the world
        // size, keeping the aspect ratio, and centres them: a 400×300 frame in a 1600×900 world
        // becomes 1200×900 at x = 200.
        introBounds = new Rectangle(0, 0, f.getWidth(), f.getHeight());
        introBounds.fitInside(new Rectangle(0, 0, game.size.worldWidth, game.size.worldHeight));

        viewGroup = new ViewGroup();
        viewGroup.setCamera(game.uiCamera);

        float w = game.size.uiWidth;
        float h = game.size.uiHeight;
        float edge = 0.02f * h;

        float skipBtnH = MyGame.btnHeightMedium;
        float skipBtnW = skipBtnH * 2;
        skipBtn = new TextButton("");
        skipBtn.setImage(Assets.getTextureRegion("trans_gray"));
        skipBtn.setImagePressed(Assets.getTextureRegion("trans_black"));
        skipBtn.setFontHeight(MyGame.txtBtnFontHeightMedium);
        skipBtn.setText(Texts.btnSkip);
        skipBtn.setSize(skipBtnW, skipBtnH);
        // Top-right placement, with a margin of 2% of the UI height from both edges.
        skipBtn.setPosition(w - skipBtnW - edge, h - skipBtnH - edge);
        skipBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                endIntro();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }
        });

        viewGroup.addView(skipBtn);
    }

    @Override
    public void renderContent(float delta) {
        time += delta;
        // Duration is 5 × 2 = 10 seconds. The end flag is needed because renderContent keeps
        // running during the half-second fade and would otherwise restart the HIDE transition
        // every frame.
        if (time > intro.getAnimationDuration() && !end) {
            end = true;
            endIntro();
        }

        // Centres the world camera on its own viewport each frame, before the world projection is
        // applied.
        game.worldCamera.position.set(game.worldCamera.viewportWidth * 0.5f, game.worldCamera.viewportHeight * 0.5f, 0);

        viewGroup.update(delta);
        glClear(0, 0, 0, 1);

        renderWorld();
        batch().begin();
        // The non-looping lookup holds the last frame once time passes the duration, while the
        // fade runs.
        batch().draw(intro.getKeyFrame(time, false), introBounds.x, introBounds.y, introBounds.width, introBounds.height);
        batch().end();

        renderUi();
        batch().begin();
        viewGroup.draw(batch(), delta);
        batch().end();
    }

    private void endIntro() {
        switchScreen(MyGame.SCREEN_PLAY);
    }

    @Override
    public void show() {
        time = 0;
        end = false;
        setInputProcessor(viewGroup.getViewInputProcessor());
        AudioPlayer.stopMusic();
        super.show();
    }
}
