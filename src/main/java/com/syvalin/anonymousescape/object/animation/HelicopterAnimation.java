/*
 * Draws a helicopter from a body sprite, a machine-gun sprite and a muzzle flash placed within
 * bounds. Each update pins the body to the bounds corner, mounts the gun on it at a fixed angle,
 * computes the muzzle point from that angle and centres the flash there. The shoot method starts a
 * short timer that draw checks before showing the flash.
 */
package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.util.DelayTime;

public class HelicopterAnimation extends SkeletalAnimation {


    public Sprite body;
    public Sprite mg;

    public float launchPosX;
    public float launchPosY;

    public Vector2 target;

    public float mgRotation;

    public Sprite sFx;

    private float shtFxTime = 0.05f;
    private DelayTime shtFxTimer;

    public HelicopterAnimation(Rectangle bounds) {
        super(bounds);
        initSprites();

        this.target = new Vector2(bounds.x + bounds.width * 3, bounds.y - bounds.height * 3);
        shtFxTimer = new DelayTime();
    }

    private void initSprites() {
        this.body = new Sprite(Assets.getTexture("heli"));
        this.mg = new Sprite(Assets.getTexture("heli_mg"));
        this.sFx = new Sprite(Assets.getTexture("shoot_fx"));

        setSpriteSize(this.body, 1.0f);
        setSpriteSize(this.mg, 0.08f);
        // The gun pivots at 20% of its width, so the rest of its length forms the barrel.
        this.mg.setOrigin(this.mg.getWidth() * 0.2f, this.mg.getHeight() * 0.5f);

        setSpriteSize(this.sFx, 0.2f);
        this.sFx.setOrigin(this.sFx.getWidth() * 0.5f, this.sFx.getHeight() * 0.5f);
    }

    public float aRad;
    public float aSin;
    public float aCos;

    private float ox;
    private float oy;

    private float dx;
    private float dy;

    private void updateSpritesPosition() {
        this.body.setPosition(this.bounds.x, this.bounds.y);

        // The gun mounts at 65% of body width and 25% of body height.
        this.mg.setPosition(
                this.body.getX() + this.body.getWidth() * 0.65f,
                this.body.getY() + this.body.getHeight() * 0.25f
        );
    }

    private void updateSpritesRotation() {
        // The angle is a constant reapplied every update, so the gun never tracks anything.
        mgRotation = 285;
        mg.setRotation(mgRotation);

        aRad = (float) (mgRotation * Math.PI / 180);
        aCos = (float) Math.cos(aRad);
        aSin = (float) Math.sin(aRad);

        // The distance from pivot to barrel end is width minus originX, 0.8 of gun width; at 285
        // degrees cos is about 0.26 and sin about -0.97, so the muzzle lies mostly below the pivot
        // and slightly right.
        launchPosX = (mg.getWidth() - mg.getOriginX()) * aCos;
        launchPosY = (mg.getWidth() - mg.getOriginX()) * aSin;

        launchPosX = launchPosX + (mg.getX() + mg.getOriginX());
        launchPosY = launchPosY + (mg.getY() + mg.getOriginY());

        sFx.setPosition(launchPosX - sFx.getWidth() * 0.5f, launchPosY - sFx.getHeight() * 0.5f);

        // Unlike the gun, the flash accumulates 1 degree per update call, so it keeps spinning.
        sFx.rotate(1);
    }

    @Override
    public void update(float delta) {
        updateSpritesPosition();
        updateSpritesRotation();
        shtFxTimer.step(delta);
    }

    @Override
    public void draw(Batch batch) {
        body.draw(batch);
        mg.draw(batch);

        // The flash is drawn only while the timer started by shoot is running.
        if (shtFxTimer.isRunning()) sFx.draw(batch);
    }

    public void shoot() {
        shtFxTimer.start(shtFxTime);
    }
}
