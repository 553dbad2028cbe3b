/*
 * Base for every screen. Each frame, render first draws the subclass content through
 * renderContent, then, while a transition is active, a full-UI black overlay on top. The overlay
 * fades out after show, or fades in before a switch. switchScreen looks up the target by name and
 * starts a HIDE fade. When the fixed-step timer passes maxTransTime, the game's setScreen swaps
 * screens, and the new screen's show starts its SHOW fade. Cameras, viewports and the batch are
 * shared through the game field.
 */
package com.syvalin.anonymousescape.lifecycle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syvalin.anonymousescape.lifecycle.transition.HideEffect;
import com.syvalin.anonymousescape.lifecycle.transition.ShowEffect;
import com.syvalin.anonymousescape.lifecycle.transition.Transition;

public class GameScreen implements Screen {
    private float transitionTime;
    private float maxTransTime;
    protected boolean transitioning;
    private Transition transType;
    private ShowEffect showEffect;
    private HideEffect hideEffect;
    public MainGame game;
    private GameScreen nextScreen;

    public GameScreen(MainGame game) {
        this.game = game;
        setMaxTransTime(0.5f);
        // The alpha step per frame is 1 divided by the number of frames in a transition: 0.5 /
        // 0.016 = 31.25 frames, so about 0.032 per draw. It is computed once here, so a later
        // setMaxTransTime changes the timer length but not this step.
        showEffect = new ShowEffect(game, -(1f / (maxTransTime / .016f)));
        hideEffect = new HideEffect(game, (1f / (maxTransTime / .016f)));
    }

    /**
     * Hook for subclasses. It runs every frame before any transition overlay, so the overlay is
     * drawn over the content.
     */
    public void renderContent(float delta) {
    }

    private void renderShowTransition(float delta) {
        renderUi();
        batch().begin();
        showEffect.draw(batch());
        batch().end();
    }

    private void renderHideTransition(float delta) {
        renderUi();
        batch().begin();
        hideEffect.draw(batch());
        batch().end();
    }

    private void renderTransition(float delta) {
        if (transType == Transition.SHOW) {
            renderShowTransition(delta);
        } else if (transType == Transition.HIDE) {
            renderHideTransition(delta);
        }

        // The timer uses the fixed step passed by render, so with 0.5 the transition ends on the
        // 32nd frame (32 × 0.016 = 0.512, while 31 frames give 0.496).
        transitionTime += delta;
        if (transitionTime >= maxTransTime) {
            stopTransition();
            if (transType == Transition.HIDE) {
                // The swap happens only after the hide fade has reached full black. The game's
                // setScreen then calls hide on this screen and show on nextScreen, which starts
                // the new screen's SHOW fade.
                game.setScreen(nextScreen);
            }
        }
    }


    public void startTransition(Transition transType) {
        transitioning = true;
        this.transType = transType;
        // Resetting the timer and the effect alpha lets a new transition interrupt a running one
        // and restart from its first frame.
        transitionTime = 0;
        if (this.transType == Transition.SHOW) {
            showEffect.restart();
        } else if (this.transType == Transition.HIDE) {
            hideEffect.restart();
        }
    }


    public void stopTransition() {
        transitioning = false;
    }

    /**
     * @param maxTransTime duration of a screen transition
     */
    public void setMaxTransTime(float maxTransTime) {
        this.maxTransTime = maxTransTime;
    }

    @Override
    public void render(float delta) {
        renderContent(delta);

        if (transitioning) {
            // transitions advance by a fixed step per frame
            renderTransition(0.016f);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Size recomputes its dimensions first, so the viewports below get the new world and UI
        // sizes.
        game.size.update(width, height);
        game.uiCamera.setToOrtho(false, width, height);
        game.worldCamera.setToOrtho(false, width, height);

        game.uiViewport.setWorldSize(game.size.uiWidth, game.size.uiHeight);
        game.uiViewport.update(width, height);

        game.worldViewport.setWorldSize(game.size.worldWidth, game.size.worldHeight);
        game.worldViewport.update(width, height);
    }

    @Override
    public void show() {
        // The external listener is notified before the fade-in begins.
        game.listener.onShowScreen(this);
        startTransition(Transition.SHOW);
    }

    @Override
    public void hide() {
        game.listener.onHideScreen(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Each screen owns the two textures its effects created, so disposing the screen releases
        // both.
        showEffect.getTexture().dispose();
        hideEffect.getTexture().dispose();
    }

    public void switchScreen(String screenName) {
        nextScreen = game.getScreen(screenName);
        startTransition(Transition.HIDE);
    }

    public void glClear(float r, float g, float b, float a) {
        Gdx.gl.glClearColor(r, g, b, a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public void renderUi() {
        // apply(true) centres the UI camera in its viewport. The world viewport below is applied
        // without re-centring, so its camera keeps whatever position the screen sets.
        game.uiViewport.apply(true);
        game.uiCamera.update();
        game.batch.setProjectionMatrix(game.uiCamera.combined);
    }

    public void renderWorld() {
        game.worldViewport.apply();
        game.worldCamera.update();
        game.batch.setProjectionMatrix(game.worldCamera.combined);
    }

    public SpriteBatch batch() {
        return game.batch;
    }

    public void setInputProcessor(InputProcessor inputProcessor) {
        Gdx.input.setInputProcessor(inputProcessor);
    }
}
