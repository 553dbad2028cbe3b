/*
 * Base for world objects: as a Rectangle, its x, y, width and height are both where it is drawn
 * and what collisions test. It adds a type tag, an expired flag and the always-updated flag of
 * GameObject, with empty update and draw for subclasses to fill in.
 */
package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.GameObject;

/**
 * Anything placed in the world: its Rectangle bounds are its position, size and collision box.
 */
public class Entity extends Rectangle implements GameObject {
    /**
     * Draws every entity's bounds with the debug_red texture when on.
     */
    public static boolean debugDraw = false;

    private int type;
    private boolean expired;
    private boolean alwaysUpdated;

    public Entity() {
    }

    public Entity(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Right edge, e.g. x 10 and width 5 give 15; topY works the same way with y and height.
     */
    public float rightX() {
        return x + width;
    }

    public float topY() {
        return y + height;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public boolean isAlwaysUpdated() {
        return alwaysUpdated;
    }

    @Override
    public void setAlwaysUpdated(boolean alwaysUpdated) {
        this.alwaysUpdated = alwaysUpdated;
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public void draw(Batch batch, float delta) {
    }

    public void drawDebug(Batch batch) {
        // The subclasses shown call this after their own drawing, so the overlay lands on top of
        // the texture.
        if (debugDraw) batch.draw(Assets.getTexture("debug_red"), x, y, width, height);
    }
}
