/*
 * Fade-to-black overlay: restart sets alpha to 0, so each draw adds the positive step until the
 * overlay is fully opaque.
 */
package com.syvalin.anonymousescape.lifecycle.transition;

import com.syvalin.anonymousescape.lifecycle.MainGame;

public class HideEffect extends TransitionEffect {

    public HideEffect(MainGame game, float alphaDelta) {
        super(game, alphaDelta);
        restart();
    }

    @Override
    public void restart() {
        curAlpha = 0;
        setAlpha(curAlpha);
    }
}
