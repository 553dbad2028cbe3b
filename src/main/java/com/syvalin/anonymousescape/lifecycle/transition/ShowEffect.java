/*
 * Fade-in overlay: restart sets alpha to 1, so each draw adds the negative step until the overlay
 * is fully transparent.
 */
package com.syvalin.anonymousescape.lifecycle.transition;

import com.syvalin.anonymousescape.lifecycle.MainGame;

public class ShowEffect extends TransitionEffect {

    public ShowEffect(MainGame game, float alphaDelta) {
        super(game, alphaDelta);
        restart();
    }

    @Override
    public void restart() {
        curAlpha = 1;
        setAlpha(curAlpha);
    }
}
