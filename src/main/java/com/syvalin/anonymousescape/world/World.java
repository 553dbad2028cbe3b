package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Base of a game world that updates and draws its entities each frame.
 */
public class World {

    public void update(float delta) {
    }

    public void draw(Batch batch, float delta) {
    }
}
