/*
 * Per-frame update and draw contract, plus a flag for objects that are always updated.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface GameObject
{
    void update(float delta);
    void draw(Batch batch, float delta);
    boolean isAlwaysUpdated();
    void setAlwaysUpdated(boolean b);
}
