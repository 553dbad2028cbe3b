/*
 * Gives an entity a velocity and moves it by velocity times frame time, with no collision handling
 * of its own.
 */
package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.math.Vector2;

/**
 * An entity that moves by its velocity.
 */
public class Mob extends Entity {

    public enum Direction {
        RIGHT, LEFT
    }

    /**
     * Public and mutable, so callers may change it directly as well as through the setters.
     */
    public Vector2 velocity = new Vector2();

    public Mob() {
    }

    public Mob(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setVel(float velX, float velY) {
        velocity.set(velX, velY);
    }

    public void setVelX(float velX) {
        velocity.x = velX;
    }

    public float getVelX() {
        return velocity.x;
    }

    public void setVelY(float velY) {
        velocity.y = velY;
    }

    public float getVelY() {
        return velocity.y;
    }

    public void setZeroVel() {
        velocity.setZero();
    }

    public boolean isXYZero() {
        return velocity.isZero();
    }

    /**
     * Moves by velocity times delta.
     */
    public void move(float delta) {
        // E.g. velocity (120, -40) and delta 0.5 move the bounds 60 right and 20 down.
        x += velocity.x * delta;
        y += velocity.y * delta;
    }
}
