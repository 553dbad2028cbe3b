package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Solid ground: chars stand on it and are stopped by it, and bullets hit it.
 */
public class Platform extends Entity {
    protected TextureRegion texture;

    public Platform(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setTexture(TextureRegion texture) {
        this.texture = texture;
    }

    @Override
    public void draw(Batch batch, float delta) {
        batch.draw(texture, x, y, width, height);
        drawDebug(batch);
    }
}
