/*
 * Contract for a play session: get and set the state, revive, restart and access the player.
 */
package com.syvalin.anonymousescape.main;

import com.syvalin.anonymousescape.object.mob.Player;

public interface Play {
    void setState(Play.State state);

    State getState();

    void revive();

    void restart();

    Player getPlayer();

    enum State {PLAY, PAUSE, REVIVECHANCE, GAMEOVER}
}
