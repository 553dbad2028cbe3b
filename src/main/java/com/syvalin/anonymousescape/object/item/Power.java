/*
 * Shows a floating power-up whose sprite bobs through MotionFx and which, once taken, shows a
 * one-wave particle burst before expiring 0.33 seconds later. update advances the bob, the expiry
 * timer and the particle, then expires the item once a taken power's timer has stopped. take()
 * starts the burst and timer and returns the value. setExpired(false) clears the taken state for
 * reuse, and setPosition keeps the burst centred on the item.
 */
package com.syvalin.anonymousescape.object.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.MotionFx;
import com.syvalin.anonymousescape.game.Particle;
import com.syvalin.anonymousescape.util.DelayTime;
import com.syvalin.anonymousescape.world.Item;

public class Power extends Item {
    private boolean taken;
    private float goneTransitionTime;
    private DelayTime goneTransitionTimer;
    private Particle goneTransitionFx;
    private MotionFx mFx;

    public Power(float posX, float posY, float sizeW, float sizeH) {
        super(posX, posY, sizeW, sizeH);
        setTexture(Assets.getTexture("power"));
        goneTransitionTimer = new DelayTime();
        goneTransitionTime = 0.33f;
        initGoneFxParticle();
        initMfx();
    }

    private void initMfx() {
        mFx = new MotionFx(this);
        // The bob is scaled to the item height; a height of 50 gives a range of ±5 moved by 0.15
        // per step.
        float bubbleRange = height * 0.1f;
        float bubbleDelta = height * 0.003f;
        mFx.bubble.setDelta(bubbleDelta);
        mFx.bubble.setMinValue(-bubbleRange);
        mFx.bubble.setMaxValue(bubbleRange);
    }

    private void initGoneFxParticle() {
        goneTransitionFx = new Particle();
        goneTransitionFx.particleTexture = Assets.getTexture("power");
        goneTransitionFx.particleSize = height;
        goneTransitionFx.origin.set(x + width * 0.5f, y + height * 0.5f);
        goneTransitionFx.defaultVelocity.x = width * 0.075f;
        goneTransitionFx.defaultVelocity.y = goneTransitionFx.defaultVelocity.x;
        goneTransitionFx.relativeToOrigin = false;
        // The puff lifetime matches the expiry delay, so the burst ends as the power expires.
        goneTransitionFx.particleLifetime = goneTransitionTime;
        goneTransitionFx.scaleSize = 1.03f;
        goneTransitionFx.scaleAlpha = 0.9f;
        goneTransitionFx.infiniteWave = false;
        goneTransitionFx.maxWave = 1;
        // take() sets waveCount back to 0, and that is what releases the single burst.
        goneTransitionFx.waveCount = goneTransitionFx.maxWave;
        // A zero direction vector, unlike Coin's upward-left one, with a size scale above 1 and
        // alpha scale 0.9.
        Vector2 direction = new Vector2(0f, 0f);
        goneTransitionFx.directions.add(direction);
    }

    private void refreshPos() {
        goneTransitionFx.origin.set(x + width * 0.5f, y + height * 0.5f);
    }

    @Override
    public void update(float delta) {
        // The bob is advanced before anything else, so draw uses this frame's MotionFx bounds.
        mFx.update();
        goneTransitionTimer.step(delta);
        goneTransitionFx.update(delta);

        // The timer is only started in take(), so an untaken power never expires here.
        if (taken && !goneTransitionTimer.isRunning()) {
            setExpired(true);
        }

        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        if (!taken) {
            // The sprite is drawn at MotionFx's bounds rather than the item's own, which produces
            // the visible bob.
            batch.draw(texture, mFx.getX(), mFx.getY(),
                    mFx.getWidth(), mFx.getHeight());
        } else {
            goneTransitionFx.draw(batch);
        }
    }

    public int take() {
        this.taken = true;
        goneTransitionFx.waveCount = 0;
        this.goneTransitionTimer.start(goneTransitionTime);
        return value;
    }

    public boolean isTaken() {
        return taken;
    }

    @Override
    public void setExpired(boolean e) {
        // Only reviving clears taken; expiring leaves it true.
        if (!e)
            this.taken = false;
        super.setExpired(e);
    }

    @Override
    public Rectangle setPosition(float posX, float posY) {
        Rectangle posOffset = super.setPosition(posX, posY);
        // Moving the item re-centres the burst at its new midpoint.
        refreshPos();
        return posOffset;
    }
}
