/*
 * Shows a bouncing collectible that, once taken, swaps its sprite for a single-wave particle burst
 * and expires 0.33 seconds later. take() marks it taken, lets the burst emit by resetting
 * waveCount, starts the timer and returns the value. update steps the timer and particle and
 * expires the coin once the timer has stopped. setExpired(false) clears the taken state so the
 * same coin can be placed again, and setPosition keeps the burst centred on the coin.
 */
package com.syvalin.anonymousescape.object.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.Particle;
import com.syvalin.anonymousescape.util.DelayTime;
import com.syvalin.anonymousescape.world.Item;

public class Coin extends Item {
    private boolean taken;
    private float goneTransitionTime;
    private DelayTime goneTransitionTimer;
    private Particle goneTransitionFx;

    public Coin(float posX, float posY, float sizeW, float sizeH) {
        super(posX, posY, sizeW, sizeH);
        setTexture(Assets.getTexture("coin"));
        goneTransitionTimer = new DelayTime();
        goneTransitionTime = 0.33f;
        initGoneFxParticle();
        // The bounce is scaled to the coin size; a height of 40 gives a range of 2 and a velocity
        // of 4.
        setBounceRange(height * 0.05f);
        setBounceVel(height * 0.1f);
    }

    private void initGoneFxParticle() {
        goneTransitionFx = new Particle();
        goneTransitionFx.particleTexture = Assets.getTexture("coin");
        goneTransitionFx.particleSize = height;
        goneTransitionFx.origin.set(x + width * 0.5f, y + height * 0.5f);
        goneTransitionFx.defaultVelocity.x = width * 0.075f;
        goneTransitionFx.defaultVelocity.y = goneTransitionFx.defaultVelocity.x;
        goneTransitionFx.relativeToOrigin = false;
        // The puff lifetime matches the expiry delay, so the burst finishes as the coin expires.
        goneTransitionFx.particleLifetime = goneTransitionTime;
        goneTransitionFx.scaleSize = 1;
        goneTransitionFx.scaleAlpha = 0.85f;
        goneTransitionFx.infiniteWave = false;
        goneTransitionFx.maxWave = 1;
        // Starting waveCount at maxWave, with take() setting it back to 0, ties the single burst
        // to the moment the coin is taken.
        goneTransitionFx.waveCount = goneTransitionFx.maxWave;
        Vector2 direction = new Vector2(-0.25f, 1f);
        goneTransitionFx.directions.add(direction);
    }

    private void refreshPos() {
        goneTransitionFx.origin.set(x + width * 0.5f, y + height * 0.5f);
    }

    @Override
    public void update(float delta) {
        goneTransitionTimer.step(delta);
        goneTransitionFx.update(delta);

        // Before take() the taken flag is false, so an idle timer does not expire the coin. The
        // timer is stepped first, so expiry happens in the frame where it runs out.
        if (taken && !goneTransitionTimer.isRunning()) {
            setExpired(true);
        }

        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        // Once taken, only the burst is drawn, not the coin sprite.
        if (!taken) {
            super.draw(batch, delta);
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
        // Only reviving resets taken. Expiring keeps it, so isTaken still reports true.
        if (!e)
            this.taken = false;
        super.setExpired(e);
    }

    @Override
    public Rectangle setPosition(float posX, float posY) {
        Rectangle posOffset = super.setPosition(posX, posY);
        // Moving the coin re-centres the burst; at x 10, y 20 with size 30, the origin becomes
        // (25, 35).
        refreshPos();
        return posOffset;
    }
}
