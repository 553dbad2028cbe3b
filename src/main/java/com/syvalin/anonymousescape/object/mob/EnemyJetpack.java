/*
 * Drives an enemy with a jetpack that flies right and aims its arm at a player while a shooting
 * cooldown runs. The animation is built at full size, and then init derives speeds and the minimum
 * shooting range from that size before shrinking the collision box. onAuto aims at the player's
 * centre whenever this enemy is more than its original width to the player's right. A caller asks
 * readyToShoot and, on true, reads the launch point, velocity and rotation from the animation.
 * fall tilts the body and stops horizontal motion, and autoMove straightens it.
 */
package com.syvalin.anonymousescape.object.mob;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.object.AutoChar;
import com.syvalin.anonymousescape.object.animation.EnemyJetpackAnimation;
import com.syvalin.anonymousescape.util.DelayTime;

public class EnemyJetpack extends AutoChar {
    private Player target;
    public float shootDelay = 1.5f;
    private DelayTime shootDelayTimer;
    private EnemyJetpackAnimation anim;
    public float groundTopY;
    private float currentRange;
    private float minShootRange;
    private float drawX, drawY;
    private float bulletConstVel;

    public EnemyJetpack(float posX, float posY, float sizeW, float sizeH,
                        Player target) {
        setPosition(posX, posY);
        setSize(sizeW, sizeH);
        setTarget(target);
        shootDelayTimer = new DelayTime();
        // The animation gets the full size before init shrinks width and height, so the drawing
        // keeps its size while the collision box narrows.
        anim = new EnemyJetpackAnimation(new Rectangle(posX, posY, width, height));
        init();
    }

    private void init() {
        // With width 80 and height 100: defCvX is 80, defCvY 50, gravity 62.5, bullet speed 200
        // and shooting range 80. Width then becomes 0.08 and height 80.
        defCvX = width;
        defCvY = height * 0.5f;
        defGrvt = defCvY * 1.25f;
        setDefaultConstVel();
        bulletConstVel = defCvX * 2.5f;
        minShootRange = width;
        width *= 0.001f;
        height *= 0.8f;
        moveRight();
    }

    public void setTarget(Player target) {
        this.target = target;
        // The starting horizontal speed is copied from the target's default speed.
        setVelX(target.defCvX);
    }

    private void updateDrawPos() {
        // This centres the animation on the narrowed body; with a width of almost zero, drawX is
        // about x minus half the animation width.
        drawX = x + width * 0.5f - anim.getWidth() * 0.5f;
        drawY = y;
        anim.setPosition(drawX, drawY);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        shootDelayTimer.step(delta);

        updateDrawPos();
        anim.update(delta);
    }

    @Override
    public void onAuto() {
        if (!isMoving()) return;
        // A positive range means this enemy is to the player's right.
        currentRange = x - target.x;
        if (currentRange > minShootRange) {
            // aim at the player's height while riding the board, otherwise at the ground
            float tx = target.x + target.width * 0.5f;
            float ty = target.powerStatus == Player.POWER_RIDEBOARD
                    ? target.y : groundTopY;
            anim.target.set(tx, ty);
        } else anim.target.set(0, 0);
    }

    @Override
    public void draw(Batch batch, float delta) {
        anim.draw(batch);
        drawDebug(batch);
    }

    public void rotateBody(boolean r) {
        anim.rotateBody(r);
    }

    public boolean isRotateBody() {
        return anim.isRotateBody();
    }

    public float getBulletLaunchX() {
        return anim.launchPosX;
    }

    public float getBulletLaunchY() {
        return anim.launchPosY;
    }

    public float getBulletVelX() {
        // The bullet takes on the enemy's own horizontal velocity. With velocity.x 80, bullet
        // speed 200 and aCos -1, the result is -120.
        return velocity.x + bulletConstVel * anim.aCos;
    }

    public float getBulletVelY() {
        return bulletConstVel * anim.aSin;
    }

    public float getShootRotation() {
        return anim.armRotation;
    }

    public boolean readyToShoot() {
        boolean rts;
        // Each true result starts a new cooldown, so this returns true at most once every
        // shootDelay seconds.
        if (!shootDelayTimer.isRunning()) {
            anim.shoot();
            shootDelayTimer.start(shootDelay);
            rts = true;
        } else rts = false;
        return rts;
    }

    @Override
    public void autoMove() {
        rotateBody(false);
        super.autoMove();
    }

    @Override
    public void fall() {
        rotateBody(true);
        super.fall();
        // This runs after super.fall, so the faller ends with zero horizontal velocity.
        setVelX(0);
    }
}
