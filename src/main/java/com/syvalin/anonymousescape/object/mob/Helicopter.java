/*
 * Controls a helicopter that chases the player from the left, stopping once it is within reach and
 * starting again when the player pulls away. While moving it updates and applies a horizontal
 * speed scale before the base update. onAuto compares the player's lead with targetRange to switch
 * between stop and autoMove. readyToShoot only allows a shot once its cooldown has ended and it
 * has been active for more than five seconds. The caller then reads the launch data from the
 * animation.
 */
package com.syvalin.anonymousescape.object.mob;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.object.AutoChar;
import com.syvalin.anonymousescape.object.animation.HelicopterAnimation;
import com.syvalin.anonymousescape.util.DelayTime;

public class Helicopter extends AutoChar {
    private Player target;
    public float shootDelay = 0.3f;
    private DelayTime shootDelayTimer;
    private HelicopterAnimation anim;
    private float currentRange, targetRange;
    private float drawX, drawY;
    private float bulletConstVel;

    public Helicopter(float posX, float posY, float sizeW, float sizeH,
                        Player target) {
        setPosition(posX, posY);
        setSize(sizeW, sizeH);
        setTarget(target);
        setAlwaysUpdated(true);
        init();
    }

    private void init() {
        shootDelayTimer = new DelayTime();
        anim = new HelicopterAnimation(new Rectangle(x, y, width, height));
        // With width 100: defCvX is 50, targetRange 75 and bullet speed 150. Height then shrinks
        // to 60% for collisions, while the animation keeps the full size.
        defCvX = width * 0.5f;
        velXScl = 1;
        maxVelXScl = 2.25f;
        velXSclDelta = 0.01f;
        setDefaultConstVel();
        targetRange = width * 0.75f;
        bulletConstVel = defCvX * 3f;
        height *= 0.6f;
        moveRight();
    }

    public void setTarget(Player target) {
        this.target = target;
    }

    private void updateDrawPos() {
        drawX = x + width * 0.5f - anim.getWidth() * 0.5f;
        drawY = y;
        anim.setPosition(drawX, drawY);
    }

    @Override
    public void update(float delta) {
        // The speed scale is only changed and applied while moving, and before super.update uses
        // the velocity.
        if (isMoving()){
            updateVelXScl();
            scaleVelX();
        }
        super.update(delta);
        shootDelayTimer.step(delta);

        updateDrawPos();
        anim.update(delta);
    }

    @Override
    public void onAuto() {
        // When the target is dead, the helicopter keeps whatever motion it already has.
        if (target.isDead()) return;
        currentRange = target.x - x;
        // Each branch also checks the current state, so stop and autoMove fire once per change and
        // not every frame. Zeroing the scale makes it build up again from rest.
        if (currentRange <= targetRange && isMoving()) {
            stop();
            velXScl = 0;
        }else if (currentRange > targetRange && isStop()) {
            autoMove();
        }
    }

    @Override
    public void draw(Batch batch, float delta) {
        anim.draw(batch);
        drawDebug(batch);
    }

    public float getBulletLaunchX() {
        return anim.launchPosX;
    }

    public float getBulletLaunchY() {
        return anim.launchPosY;
    }

    public float getBulletVelX() {
        // The bullet takes on the helicopter's horizontal velocity plus the constant speed times
        // anim.aCos.
        return velocity.x + bulletConstVel * anim.aCos;
    }

    public float getBulletVelY() {
        return bulletConstVel * anim.aSin;
    }

    public float getShootRotation() {
        return anim.mgRotation;
    }

    public boolean readyToShoot() {
        boolean rts;
        // Both conditions must hold; before five seconds of activity, no shot is allowed even with
        // the cooldown over.
        if (!shootDelayTimer.isRunning() && activityTime > 5.0f) {
            anim.shoot();
            shootDelayTimer.start(shootDelay);
            rts = true;
        } else rts = false;
        return rts;
    }

    public void restart(){
        // Restart heads right again and resets the speed scale.
        moveRight();
        resetVelXScl();
    }
}
