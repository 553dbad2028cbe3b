/*
 * Hooks the game calls on its host: toast messages, rewarded video ads, screen show and hide, and
 * play, pause, game-over and revive events.
 */
package com.syvalin.anonymousescape.callback;

import com.badlogic.gdx.Screen;

public interface Callbacks
{
    void toast(String val);
    boolean isRewardedVideoAdLoaded();
    void showRewardedVideoAdFromGame(int val);
    void onShowScreen(Screen screen);
    void onHideScreen(Screen screen);
    void onGamePlay();
    void onGamePause();
    void onGameOver();
    void onReviveChance();
}
