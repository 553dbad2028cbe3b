/*
 * Runs a gameplay session. Each frame, while the state is PLAY, it advances the GameWorld and
 * syncs the PlayUi with the player and the world: the warning sign, the boost button, and coin and
 * distance progress. It then draws the world and draws the UI over it. Every state change goes
 * through setState, which tells the UI first, then the game listener, then adjusts music, so all
 * three stay in step. Showing the screen restarts the world and enters PLAY. A death leads to
 * REVIVECHANCE, and revive or restart returns to PLAY.
 */
package com.syvalin.anonymousescape.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.views.PlayUi;
import com.syvalin.anonymousescape.object.GameWorld;
import com.syvalin.anonymousescape.object.mob.Player;

public class PlayScreen extends GameScreen implements Play {

    BitmapFont font;

    private Play.State gameState;

    private PlayUi playUi;
    private GameWorld world;

    public PlayScreen(MainGame game) {
        super(game);
        playUi = new PlayUi(game, this);
        world = new GameWorld(game, this);

        font = new BitmapFont();
        font.setColor(Color.RED);
    }

    @Override
    public void show() {
        setInputProcessor(playUi.getViewInputProcessor());
        playUi.show();
        // Every show resets the world through restart, so leaving and re-entering this screen
        // begins a fresh run.
        restart();
        super.show();
    }

    @Override
    public void hide() {
        AudioPlayer.stopMusic();
        super.hide();
    }

    @Override
    public void pause() {
        // Only PLAY becomes PAUSE. A system pause during REVIVECHANCE or GAMEOVER leaves that
        // state and its music untouched.
        if (getState() == State.PLAY)
            setState(State.PAUSE);
    }

    @Override
    public void renderContent(float delta) {
        playUi.update(delta);
        if (getState() == State.PLAY) {
            // The world steps by a fixed 0.016 rather than the frame delta, so a world step has
            // the same size at any frame rate. The UI above still receives the real delta.
            world.update(0.016f);

            if (getPlayer().isDead()) {
                if (!playUi.isBoostBtnHiden())
                    playUi.hideBoostBtn(true);
                // After death the rest of this branch is skipped. Once activityTime exceeds 1 the
                // state becomes REVIVECHANCE. This block runs only in PLAY, so the switch and the
                // music stop happen once.
                if (getPlayer().activityTime > 1) {
                    setState(State.REVIVECHANCE);
                    AudioPlayer.stopMusic();
                }
            } else {
                // The timer is started or stopped only when it disagrees with world.warning, so it
                // is not restarted every frame while the warning stays set.
                if (!playUi.warningSignTimer.isRunning() && world.warning)
                    playUi.warningSignTimer.startIndefinite();
                else if (playUi.warningSignTimer.isRunning() && !world.warning)
                    playUi.warningSignTimer.stop();
                // A hidden button reappears only when a boost is owned and no power is active.
                // Otherwise any active power hides the button.
                if (playUi.isBoostBtnHiden() && playUi.hasBoost()) {
                    // Only show the boost button while no power is active
                    if (getPlayer().powerStatus == Player.NO_POWER)
                        playUi.hideBoostBtn(false);
                } else {
                    if (getPlayer().powerStatus != Player.NO_POWER)
                        playUi.hideBoostBtn(true);
                }
                if (playUi.isBoostReady()) {
                    getPlayer().startPower(Player.POWER_BOOST, 7);
                }
                playUi.setCoinProgress(getPlayer().getCollectedCoin());
                playUi.setDistanceProgress(world.getPlayerRunDistance());
            }
        }
        // The world is drawn in its own batch pass before a second pass for the UI, so the UI
        // lands on top.
        glClear(0.04f, 0.46f, 0.56f, 1);
        renderWorld();
        batch().begin();
        world.draw(batch(), 0.016f);
        batch().end();
        renderUi();
        batch().begin();
        playUi.draw(batch(), delta);
        batch().end();
    }

    @Override
    public State getState() {
        return gameState;
    }

    @Override
    public void setState(State gameState) {
        this.gameState = gameState;
        // The order is fixed: UI first, then the listener callback, then the music change.
        playUi.onStateChanged(gameState);
        onStateChanged(gameState);
        handleMusic(gameState);

    }

    public void onStateChanged(State newState) {
        switch (newState) {
            case PLAY: //Game Start
                game.listener.onGamePlay();
                break;
            case PAUSE:
                game.listener.onGamePause();
                break;
            case REVIVECHANCE:
                game.listener.onReviveChance();
                break;
            case GAMEOVER:
                game.listener.onGameOver();
                break;
        }
    }

    private void handleMusic(State state) {
        switch (state) {
            case PLAY:
                AudioPlayer.playGameMusic();
                break;
            case PAUSE:
                AudioPlayer.pauseMusic();
                break;
            case REVIVECHANCE:
                AudioPlayer.pauseMusic();
                break;
            case GAMEOVER:
                AudioPlayer.stopMusic();
                break;
        }
    }

    @Override
    public void restart() {
        world.restart();
        setState(State.PLAY);
    }

    @Override
    public void revive() {
        world.revive();
        setState(State.PLAY);
    }

    @Override
    public Player getPlayer() {
        return world.getPlayer();
    }
}
