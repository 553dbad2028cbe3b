/*
 * Shared game root. create builds the Size, the single SpriteBatch, separate UI and world cameras
 * each wrapped by a FitViewport, and an empty name-to-screen map that is filled with addScreen.
 * Screens read all of these through their game field, so create must run before any GameScreen is
 * constructed. setScreen by name goes through the current screen's fade instead of switching at
 * once.
 */
package com.syvalin.anonymousescape.lifecycle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.callback.Callbacks;
import com.syvalin.anonymousescape.config.Config;
import com.syvalin.anonymousescape.game.Size;

public class MainGame extends Game {

    public Size size;
    public SpriteBatch batch;
    public OrthographicCamera uiCamera;
    public OrthographicCamera worldCamera;
    public Viewport worldViewport;
    public Viewport uiViewport;
    private ArrayMap<String, GameScreen> screens;
    public Callbacks listener;

    public MainGame() {
    }

    public MainGame(Callbacks listener) {
        this.listener = listener;
    }

    @Override
    public void create() {
        size = new Size(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Size is built from the window size, then given Config.WORLD_SIZE and the window height
        // before the viewports read its fields.
        size.setSize(Config.WORLD_SIZE, Gdx.graphics.getHeight());

        batch = new SpriteBatch();
        worldCamera = new OrthographicCamera();
        worldCamera.setToOrtho(false);
        uiCamera = new OrthographicCamera();
        uiCamera.setToOrtho(false);

        worldViewport = new FitViewport(size.worldWidth, size.worldHeight, worldCamera);
        uiViewport = new FitViewport(size.uiWidth, size.uiHeight, uiCamera);

        screens = new ArrayMap<String, GameScreen>();
    }

    @Override
    public void dispose() {
        Assets.dispose();
        // Screens are disposed after the shared assets and before the batch they draw with.
        for (GameScreen screen : screens.values()) screen.dispose();
        batch.dispose();
    }

    public void addScreen(String name, GameScreen screen) {
        // ArrayMap.put replaces any screen already stored under the same name.
        screens.put(name, screen);
    }

    public GameScreen getScreen(String name) {
        return screens.get(name);
    }

    /**
     * Casts the current screen to GameScreen and starts its HIDE fade. The actual switch happens
     * when that fade ends.
     */
    public void setScreen(String name) {
        ((GameScreen) getScreen()).switchScreen(name);
    }

    public void exit() {
        Gdx.app.exit();
    }
}
