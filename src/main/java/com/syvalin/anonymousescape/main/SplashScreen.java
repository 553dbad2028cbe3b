/*
 * Shows a splash image and a spinning loading icon for two seconds. It then loads preferences and
 * assets, registers the other screens with the game, and switches to the main screen. Its two
 * textures are read straight from files because Assets is loaded only inside load(); hide frees
 * them.
 */
package com.syvalin.anonymousescape.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.util.DelayTime;

public class SplashScreen extends GameScreen {
    private Sprite splash;
    private Sprite loading;
    private DelayTime timer;
    private boolean loaded;

    public SplashScreen(MainGame game) {
        super(game);
        timer = new DelayTime();
        timer.start(2f); //2 seconds
        Texture splashTxt = new Texture(Gdx.files.internal("texture/pre/splash.png"));
        Texture loadingTxt = new Texture(Gdx.files.internal("texture/pre/loading.png"));
        splash = new Sprite(splashTxt);
        loading = new Sprite(loadingTxt);

        Rectangle rect1 = new Rectangle(0, 0, game.size.uiWidth, game.size.uiHeight);
        Rectangle rect2 = new Rectangle(0, 0, splash.getWidth(), splash.getHeight());
        // fitInside scales the splash rectangle to fit the UI area, keeps its aspect ratio and
        // centres it.
        rect2.fitInside(rect1);

        splash.setSize(rect2.width, rect2.height);
        splash.setPosition(rect2.x, rect2.y);

        float size = rect1.height * 0.2f; //loading icon size is 20% of the height
        float halfSize = size * 0.5f;
        loading.setSize(size, size);
        // With the origin at the icon's centre, rotate spins it in place in the bottom-right
        // corner.
        loading.setOrigin(halfSize, halfSize);
        loading.setPosition(game.size.uiWidth - size, 0);


    }

    @Override
    public void renderContent(float delta) {
        timer.step(delta);
        // The spin is a fixed -4 degrees per frame, not scaled by delta.
        loading.rotate(-4f);
        // transitioning stops loading from starting during a transition, and loaded keeps load
        // from running a second time while the switch to the main screen is under way.
        if (!timer.isRunning() && !transitioning && !loaded) {
            load();
            loaded = true;
            switchScreen(MyGame.SCREEN_MAIN);
        }
        glClear(0f, 0f, 0f, 1f);
        renderUi();

        batch().begin();
        splash.draw(batch());
        loading.draw(batch());
        batch().end();
    }

    @Override
    public void hide() {
        splash.getTexture().dispose();
        loading.getTexture().dispose();
        // Not in the screen registry, so its transition textures go here too.
        dispose();
        super.hide();
    }

    public void load() {
        // Resource loading
        Pref.init();
        // Pref.init runs first, so this read and every later preference read see initialised
        // storage. The shield count is raised to at least 1.
        if (Pref.getInt(Pref.ITEM_SHIELD) < 1)
            Pref.putInt(Pref.ITEM_SHIELD, 1);
        // Assets must load before the screens below are built, since their constructors fetch
        // texture regions.
        Assets.load();
        game.addScreen(MyGame.SCREEN_MAIN, new MainScreen(game));
        game.addScreen(MyGame.SCREEN_SETTING, new SettingScreen(game));
        game.addScreen(MyGame.SCREEN_STORE, new StoreScreen(game));
        game.addScreen(MyGame.SCREEN_INTRO, new IntroScreen(game));
        game.addScreen(MyGame.SCREEN_PLAY, new PlayScreen(game));
        game.addScreen(MyGame.SCREEN_INTRSL, new InterstitialScreen(game));
    }
}
