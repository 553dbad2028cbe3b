/*
 * Lays out a jetpack enemy from body, arm and muzzle-flash sprites inside the shared bounds, aims
 * the arm at target and moves a smoke emitter with the body. Each update places the body first,
 * then positions the arm relative to the body, derives the arm angle from the arm's pivot, and
 * finally computes the launch point and flash position from that angle, so each step reads what
 * the previous one wrote. While rotateBody is set the body and arm spin instead of aiming, and
 * draw hides the flash and smoke. The shoot method shows the flash for a short time.
 */
package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.Particle;
import com.syvalin.anonymousescape.util.DelayTime;

public class EnemyJetpackAnimation extends SkeletalAnimation {


    public Sprite body;
    public Sprite arm;

    private Sprite shootFx;

    public float launchPosX;
    public float launchPosY;

    public Vector2 target;

    public float armRotation;

    private Particle smoke;

    public EnemyJetpackAnimation(Rectangle bounds) {
        super(bounds);
        initSprites();
        initSmoke();
        sFxTimer = new DelayTime();

        target = new Vector2(0, 0);
    }

    private void initSprites() {
        body = new Sprite(Assets.getTexture("jetpack_body"));
        arm = new Sprite(Assets.getTexture("jetpack_arm"));

        shootFx = new Sprite(Assets.getTexture("shoot_fx"));

        setSpriteSize(body, 0.8f);
        setSpriteSize(arm, 0.125f);
        setSpriteSize(shootFx, 0.125f);

        arm.setOrigin(arm.getWidth() * 0.9f, arm.getHeight() * 0.75f);
        // The body's pivot height, 0.85 of body height minus a quarter of arm height, equals the
        // height the arm's pivot gets in updateSpritesPosition, so both turn about the same level.
        body.setOrigin(body.getWidth() * 0.5f, body.getHeight() * 0.85f - arm.getHeight() * 0.25f);
    }

    private void updateSpritesPosition() {
        body.setPosition(
                bounds.x + (bounds.width * 0.5f - body.getWidth() * 0.5f),
                bounds.y
        );

        // With the arm origin at 0.9 of its width, this x puts the arm pivot at 35% of the body
        // width; the y puts it at 0.85 body height minus 0.25 arm height.
        arm.setPosition(
                body.getX() + body.getWidth() * 0.35f - arm.getWidth() * 0.9f,
                body.getY() + body.getHeight() * 0.85f - arm.getHeight()
        );
    }

    private float ox;
    private float oy;

    private float dx;
    private float dy;

    public float aRad;
    public float aCos;
    public float aSin;

    private void updateSpritesRotation() {
        ox = arm.getX() + arm.getOriginX();
        oy = arm.getY() + arm.getOriginY();

        dx = target.x - ox;
        dy = target.y - oy;

        // The angle runs from the arm pivot to the target, in degrees within -180..180.
        armRotation = (float) Math.toDegrees(Math.atan2(dy, dx));

        // The pivot is near the arm's right end, so the arm reaches left; subtracting 180 points
        // that end at the target, e.g. a target straight left gives 180 and rotation 0.
        if (!rotateBody) arm.setRotation(armRotation - 180f);
        else {
            // Spins by a fixed step per update call, not scaled by delta.
            body.rotate(3f);
            arm.rotate(2f);
        }
    }

    private void updateShootPosition() {
        aRad = (float) (armRotation * Math.PI / 180);
        aCos = (float) Math.cos(aRad);
        aSin = (float) Math.sin(aRad);

        // Projects a point originX (0.9 of arm width) from the pivot along the aim direction, near
        // the arm's far tip; e.g. armRotation 0 gives cos 1, sin 0, so launchPosX = pivot x +
        // originX.
        launchPosX = arm.getOriginX() * aCos;
        launchPosY = arm.getOriginX() * aSin;

        launchPosX = launchPosX + (arm.getX() + arm.getOriginX());
        launchPosY = launchPosY + (arm.getY() + arm.getOriginY());

        shootFx.setPosition(launchPosX - shootFx.getWidth() * 0.5f, launchPosY - shootFx.getHeight() * 0.5f);
    }

    private boolean rotateBody;

    public void rotateBody(boolean value) {
        rotateBody = value;
        // Leaving spin mode zeroes the body; the arm angle is overwritten on the next update
        // anyway.
        if (!rotateBody) body.setRotation(0);
    }

    public boolean isRotateBody() {
        return rotateBody;
    }

    @Override
    public void update(float delta) {
        updateSpritesPosition();
        updateSpritesRotation();
        updateShootPosition();
        updateSmoke(delta);
        sFxTimer.step(delta);
    }

    @Override
    public void draw(Batch batch) {
        body.draw(batch);
        arm.draw(batch);

        // While spinning, only body and arm are drawn.
        if (!rotateBody) {
            if (sFxTimer.isRunning()) shootFx.draw(batch);
            smoke.draw(batch);
        }
    }

    private void initSmoke() {
        smoke = new Particle();

        smoke.particleTexture = Assets.getTexture("circle_orange");
        smoke.particleSize = bounds.height * 0.07f;

        // initSmoke runs after initSprites because it reads body; updateSmoke re-sets this origin
        // every update.
        smoke.origin.set(body.getX() + body.getWidth() * 0.8f, body.getY() + body.getHeight() * 0.5f);
        // Drift speed is 0.5% of bounds width, equal on both axes, along the down-right diagonal
        // added below.
        smoke.defaultVelocity.x = bounds.width * 0.005f;
        smoke.defaultVelocity.y = smoke.defaultVelocity.x;

        smoke.spawnDelay = 0.5f;
        smoke.scaleAlpha = 0.98f;
        smoke.scaleSize = 1.015f;
        smoke.particleLifetime = 1.75f;
        smoke.relativeToOrigin = true;

        smoke.directions.add(new Vector2(0.7f, -0.7f));

    }

    private void updateSmoke(float delta) {
        // Keeps the emitter at 80% of body width and half its height as the body moves.
        smoke.origin.set(body.getX() + body.getWidth() * 0.8f, body.getY() + body.getHeight() * 0.5f);
        smoke.update(delta);
    }

    private float sFxTime = 0.1f;
    private DelayTime sFxTimer;

    /**
     * Each call restarts the timer, so the flash stays visible for sFxTime after the latest shot.
     */
    public void shoot() {
        sFxTimer.start(sFxTime);
    }
}
