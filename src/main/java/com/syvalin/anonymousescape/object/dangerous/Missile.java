/*
 * Works as a bullet that leaves a smoke trail and carries its own explosion effect. Each update
 * lets Bullet move it, moves the smoke origin to the bullet's right edge at mid-height, and
 * centres the explosion on the bullet bounds before updating it. The smoke and body are drawn only
 * while the missile moves, and the hit flash only while its timer runs. The explosion is always
 * drawn. Both explode and hit set the exploded flag and play the explosion sound, and launch
 * clears that flag so the missile can be fired again.
 */
package com.syvalin.anonymousescape.object.dangerous;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.game.Particle;
import com.syvalin.anonymousescape.object.Explodable;

public class Missile extends Bullet implements Explodable {
    private Particle smoke;
    private Explosion explosion;
    private boolean exploded;

    public Missile(float posX, float posY, float sizeW, float sizeH) {
        super(posX, posY, sizeW, sizeH);
        setAlwaysUpdated(false);
    }

    @Override
    protected void init() {
        super.init();
        initSmoke();
        // The explosion starts with this object's own position and size; setExplosionSize can
        // resize it later as a square.
        explosion = new Explosion(x, y, width, height);
    }

    @Override
    protected void initTexture() {
        bullet = Assets.getTextureRegion("missile");
        hitFx = Assets.getTextureRegion("shoot_fx");
    }

    protected void refreshExplosionBounds() {
        // Centres the explosion on the bullet. With bullet x 100, width 20 and explosion width 60,
        // x is 100 + 10 - 30 = 80, so both centres sit at 110.
        explosion.x = (bulletBounds.x + (bulletBounds.width * 0.5f
                - (explosion.width * 0.5f)));
        explosion.y = (bulletBounds.y + (bulletBounds.height * 0.5f
                - explosion.height * 0.5f));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        updateSmoke(delta);
        // This runs after super.update has moved the bullet, so the explosion updates at this
        // frame's position rather than the last one.
        refreshExplosionBounds();
        explosion.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        if (isMoving()) {
            smoke.draw(batch);
            batch.draw(bullet,
                    bulletBounds.x, bulletBounds.y,
                    originX, originY,
                    bulletBounds.width, bulletBounds.height,
                    1, 1,
                    rotation);
        }
        if (hitFxTimer.isRunning()) {
            batch.draw(hitFx,
                    hitFxBounds.x, hitFxBounds.y,
                    hitFxBounds.width * 0.5f, hitFxBounds.height * 0.5f,
                    hitFxBounds.width, hitFxBounds.height,
                    1, 1,
                    rotation);
        }
        // This is outside the isMoving check, so a blast stays visible after the missile has
        // stopped.
        explosion.draw(batch, delta);
        drawDebug(batch);
    }

    @Override
    public void setExplosionSize(float size) {
        explosion.setSize(size, size);
    }

    @Override
    public void explode() {
        explosion.explode();
        exploded = true;
        AudioPlayer.playSound(AudioPlayer.EXPLOSION);
    }

    @Override
    public boolean isExploded() {
        return exploded;
    }

    @Override
    public void hit() {
        // The trail is cleared before the explosion starts. The explode steps are then repeated,
        // and Bullet's own hit handling runs last.
        smoke.clearAll();
        explosion.explode();
        exploded = true;
        AudioPlayer.playSound(AudioPlayer.EXPLOSION);
        super.hit();
    }

    @Override
    public void launch(float velX, float velY, float rotation) {
        super.launch(velX, velY, rotation);
        // Clearing the flag after the base launch lets a reused missile report and perform a new
        // explosion.
        exploded = false;
    }

    private void initSmoke() {
        smoke = new Particle();
        smoke.particleTexture = Assets.getTexture("smoke_gray");
        // Puffs are as tall as the missile body, and they spawn at its right edge at mid-height.
        smoke.particleSize = bulletBounds.height;
        smoke.origin.set(bulletBounds.x + bulletBounds.width,
                bulletBounds.y + bulletBounds.height * 0.5f);
        // The puff velocity is 1% of the missile width on both axes, so a width of 50 gives 0.5
        // for each.
        smoke.defaultVelocity.x = width * 0.01f;
        smoke.defaultVelocity.y = smoke.defaultVelocity.x;
        smoke.spawnDelay = 0.25f;
        smoke.maxWave = 0;
        smoke.scaleAlpha = 0.98f;
        smoke.scaleVelocityX = 0.995f;
        smoke.scaleVelocityY = 0.995f;
        smoke.scaleSize = 1.011f;
        smoke.particleLifetime = 1f;
        smoke.relativeToOrigin = false;
        smoke.directions.add(new Vector2(0f, 0f));
    }

    private void updateSmoke(float delta) {
        // The origin is moved every frame, so new puffs appear where the missile is now.
        smoke.origin.set(bulletBounds.x + bulletBounds.width,
                bulletBounds.y + bulletBounds.height * 0.5f);
        smoke.update(delta);
    }

    @Override
    public void setExpired(boolean expired) {
        // Expiring wipes the trail so no old puffs show when the missile is reused. Un-expiring
        // leaves the particles alone.
        if (expired)
            smoke.clearAll();
        super.setExpired(expired);
    }
}
