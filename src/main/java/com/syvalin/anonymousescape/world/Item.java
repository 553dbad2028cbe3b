package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A collectible that bobs up and down within its bounce range while its bounds stay put.
 */
public class Item extends Entity {
    protected Texture texture;
    /**
     * What taking the item gives.
     */
    protected int value = 1;
    private float bounceRange, bounceVel, bounceOffset;

    public Item(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setBounceRange(float bounceRange) {
        this.bounceRange = bounceRange;
    }

    public void setBounceVel(float bounceVel) {
        this.bounceVel = bounceVel;
    }

    @Override
    public void update(float delta) {
        bounceOffset += bounceVel * delta;
        // Turns back at either end of the range.
        if (bounceOffset > bounceRange || bounceOffset < 0) {
            bounceOffset = Math.max(0, Math.min(bounceRange, bounceOffset));
            bounceVel = -bounceVel;
        }
    }

    @Override
    public void draw(Batch batch, float delta) {
        batch.draw(texture, x, y + bounceOffset, width, height);
        drawDebug(batch);
    }
}
