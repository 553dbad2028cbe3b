/*
 * Black box sprite sized to the UI area. Its alpha moves by alphaDelta on each draw and is clamped
 * to the range 0 to 1. Subclasses set the starting alpha in restart.
 */
package com.syvalin.anonymousescape.lifecycle.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.syvalin.anonymousescape.lifecycle.MainGame;

public class TransitionEffect extends Sprite {
    /**
     * Kept between 0 and 1 by draw, and copied into the sprite colour on each draw.
     */
    protected float curAlpha;
    protected float alphaDelta;

    public TransitionEffect(MainGame game, float alphaDelta) {
        // Each instance loads its own texture, so every GameScreen creates two and disposes of
        // them in its dispose().
        setTexture(new Texture(Gdx.files.internal("texture/box_black.png")));
        setSize(game.size.uiWidth, game.size.uiHeight);
        setAlphaDelta(alphaDelta);
    }

    public void setAlphaDelta(float alphaDelta) {
        this.alphaDelta = alphaDelta;
    }

    @Override
    public void draw(Batch batch) {
        // Once clamped, the value stays in range, so the step is applied on each draw and simply
        // holds at 0 or 1 once reached.
        if (curAlpha >= 0f && curAlpha <= 1f) {
            curAlpha += alphaDelta;
            if (curAlpha < 0f) curAlpha = 0f;
            if (curAlpha > 1f) curAlpha = 1f;

            setAlpha(curAlpha);
        }
        super.draw(batch);
    }

    public void restart() {
    }
}
