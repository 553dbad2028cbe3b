/*
 * A projectile that flies with its velocity, is drawn rotated about its center, and stops when its
 * box overlaps a Platform, after which it shows a hit flash for hitFxTime seconds. It counts as
 * moving while its velocity is nonzero, and as idle once it is neither moving nor flashing.
 * refreshBounds keeps the sprite and flash rectangles centered on the collision box on every
 * update.
 */
package com.syvalin.anonymousescape.object.dangerous;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.Collidable;
import com.syvalin.anonymousescape.game.GameObject;
import com.syvalin.anonymousescape.object.Dangerous;
import com.syvalin.anonymousescape.util.DelayTime;
import com.syvalin.anonymousescape.world.Entity;
import com.syvalin.anonymousescape.world.Mob;
import com.syvalin.anonymousescape.world.Platform;

public class Bullet extends Mob implements GameObject,Collidable,Dangerous {

    protected TextureRegion bullet,hitFx;
    protected Rectangle bulletBounds,hitFxBounds;
    protected float originX,originY;
    public float hitFxTime;
    protected DelayTime hitFxTimer;
    protected float rotation;
    private boolean alwaysUpdated;
    private int injureValue;

    public Bullet(float x,float y,float w,float h) {
        setPosition(x,y);
        setSize(w,h);
        setAlwaysUpdated(true);
        init();
    }

    protected void init() {
        initTexture();
        bulletBounds = new Rectangle(0,0,bullet.getRegionWidth(),bullet.getRegionHeight());
        hitFxBounds = new Rectangle(0,0,hitFx.getRegionWidth(),hitFx.getRegionHeight());
        adjustSize();
        hitFxTimer = new DelayTime();
        hitFxTime = 0.05f;
        setInjureValue(1);
    }

    private void adjustSize() {
        // Both textures are fitted inside the requested size keeping their aspect ratio, then the
        // collision box becomes a square of 0.9 times the fitted bullet height. For example, size
        // 40 by 20 with a 32 by 8 texture gives a 40 by 10 sprite and a 9 by 9 box.
        bulletBounds.fitInside(this);
        hitFxBounds.fitInside(this);
        width = bulletBounds.height * 0.9f;
        height = width;
        refreshBounds();
    }

    protected void initTexture() {
        bullet = Assets.getTextureRegion("bullet");
        hitFx = Assets.getTextureRegion("shoot_fx");
    }

    protected void refreshBounds() {
        bulletBounds.x = x + (width * 0.5f) - (bulletBounds.width * 0.5f);
        bulletBounds.y = y + (height * 0.5f) - (bulletBounds.height * 0.5f);

        hitFxBounds.x = x + (width * 0.5f) - (hitFxBounds.width * 0.5f);
        hitFxBounds.y = y + (height * 0.5f) - (hitFxBounds.height * 0.5f);

        // The rotation origin is the sprite's center, given relative to its corner as Batch.draw
        // expects.
        originX = bulletBounds.width * 0.5f;
        originY = bulletBounds.height * 0.5f;
    }

    public void resize(float width,float height) {
        setSize(width,height);
        adjustSize();
    }

    @Override
    public void update(float delta) {
        hitFxTimer.step(delta);
        // Bounds are taken from the position before this update's move.
        refreshBounds();
        move(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {

        // The sprite shows only while moving, so it disappears once hit zeroes the velocity.
        if (isMoving())
            batch.draw(bullet,
                    bulletBounds.x,
                    bulletBounds.y,
                    originX,
                    originY,
                    bulletBounds.width,
                    bulletBounds.height,
                    1,
                    1,
                    rotation
            );

        if (hitFxTimer.isRunning())
            batch.draw(hitFx,
                    hitFxBounds.x,
                    hitFxBounds.y,
                    hitFxBounds.width * 0.5f,
                    hitFxBounds.height * 0.5f,
                    hitFxBounds.width,
                    hitFxBounds.height,
                    1,
                    1,
                    rotation);
    }

    public void launch(float velX,float velY,float rotation) {
        setVel(velX,velY);
        // Rotation is in degrees, as Batch.draw takes it, and is applied to both the sprite and
        // the flash.
        this.rotation = rotation;

        // Cancels a flash left over from an earlier hit, so a relaunched bullet does not draw it
        // at its new spot.
        if (hitFxTimer.isRunning())
            hitFxTimer.stop();
    }

    public void hit() {
        // Stopping also makes isMoving false, so further collides calls ignore the bullet until it
        // is launched again.
        setZeroVel();
        hitFxTimer.start(hitFxTime);
    }

    @Override
    public boolean isAlwaysUpdated() {
        return alwaysUpdated;
    }

    @Override
    public void setAlwaysUpdated(boolean alwaysUpdated) {
        this.alwaysUpdated = alwaysUpdated;
    }

    public boolean isIdle() {
        return !hitFxTimer.isRunning() && !isMoving();
    }

    public boolean isMoving() {
        return !isXYZero();
    }

    @Override
    public void collides(Entity entity) {
        // Only a moving bullet tests for overlap, and since hit stops it, at most one platform
        // triggers a hit per flight.
        if (isMoving() && overlaps(entity)) {
            // bullet only collides with platforms
            if (entity instanceof Platform)
                hit();
        }
    }

    @Override
    public void collides(Array<? extends Entity> entityList) {
        for (int i = 0; i < entityList.size; i++)
            collides(entityList.get(i));
    }

    @Override
    public void collides(Array<? extends Entity>... entityListArray) {
        // Each list is checked in turn through the single-entity overload.
        for (int i = 0; i < entityListArray.length; i++) {
            Array<? extends Entity> entityArray = entityListArray[i];
            for (int j = 0; j < entityArray.size; j++) {
                collides(entityArray.get(j));
            }
        }
    }

    @Override
    public void setInjureValue(int value) {
        this.injureValue = value;
    }

    @Override
    public int getInjureValue() {
        return injureValue;
    }
}
