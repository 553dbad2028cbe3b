/*
 * Scenery entity that draws one texture stretched over its bounds and counts the seconds it has
 * been updated.
 */
package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Scenery that chars pass through and bullets ignore.
 */
public class ScenePlatform extends Entity {
    protected TextureRegion texture;
    /**
     * Seconds of update.
     */
    protected float time;

    public ScenePlatform(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setTexture(TextureRegion texture) {
        this.texture = texture;
    }

    @Override
    public void update(float delta) {
        // Grows without reset, so subclasses can read it as a clock tied to update time.
        time += delta;
    }

    @Override
    public void draw(Batch batch, float delta) {
        batch.draw(texture, x, y, width, height);
        drawDebug(batch);
    }
}
