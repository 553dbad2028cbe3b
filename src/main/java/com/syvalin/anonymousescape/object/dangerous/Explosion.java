/*
 * An effect made of two particle emitters centered on the rectangle: a fire burst with one
 * motionless direction, and black smoke spreading up, down, left and right. explode only raises a
 * flag, and the next update resets both wave counters to zero; until then the counters stay at
 * their one-wave maximum. Resizing applies the particle settings again so they scale with the box.
 */
package com.syvalin.anonymousescape.object.dangerous;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.game.Particle;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Explosion extends ScenePlatform {

    private Particle fire,smoke;
    private boolean explode;

    public Explosion(float x,float y,float w,float h) {
        super(x,y,w,h);
        initParticle();
    }

    private void initParticle() {

        fire = new Particle();
        fire.particleTexture = Assets.getTexture("explosion");
        Vector2 zero = new Vector2(0.0f,0.0f);
        fire.directions.add(zero);

        smoke = new Particle();
        smoke.particleTexture = Assets.getTexture("smoke_black");
        Vector2 up = new Vector2(0.0f,1.0f);
        Vector2 down = new Vector2(0.0f,-1.0f);
        Vector2 left = new Vector2(-1.0f,0.0f);
        Vector2 right = new Vector2(1.0f,0.0f);
        smoke.directions.add(up);
        smoke.directions.add(down);
        smoke.directions.add(left);
        smoke.directions.add(right);

        setParticle();
    }

    private void setParticle() {
        // Sizes scale with height, so height 70 gives fire particles of 17.5 and smoke particles
        // of 10. Smoke drifts at 2% of the width on each axis and has a lifetime of 0.4 against
        // fire's 0.2.
        fire.particleSize = height * 0.25f;
        fire.origin.set(x + (width * 0.5f),y + (height * 0.5f));
        fire.relativeToOrigin = false;
        fire.particleLifetime = 0.2f;
        fire.scaleSize = 1.15f;
        fire.scaleAlpha = 0.95f;
        fire.infiniteWave = false;
        fire.maxWave = 1;
        fire.waveCount = fire.maxWave;

        smoke.particleSize = height / 7.0f;
        smoke.origin.set(x + (width * 0.5f),y + (height * 0.5f));
        smoke.defaultVelocity.x = width * 0.02f;
        smoke.defaultVelocity.y = smoke.defaultVelocity.x;
        smoke.spawnDelay = 0.25f;
        smoke.scaleAlpha = 0.95f;
        smoke.scaleVelocityX = 0.995f;
        smoke.scaleVelocityY = 0.995f;
        smoke.scaleSize = 1.07f;
        smoke.particleLifetime = fire.particleLifetime * 2;
        smoke.relativeToOrigin = false;
        smoke.infiniteWave = false;
        smoke.maxWave = 1;
        smoke.waveCount = fire.maxWave;
    }

    private void updateParticle(float delta) {
        // Origins are recomputed on every update because owners such as Bomb write x and y
        // directly instead of calling setPosition.
        fire.origin.set(x + (width * 0.5f),y + (height * 0.5f));
        smoke.origin.set(x + (width * 0.5f),y + (height * 0.5f));

        if (explode) {
            fire.waveCount = 0;
            smoke.waveCount = 0;
            // Clearing the flag means each explode call resets the waves only once.
            explode = false;
        }

        smoke.update(delta);
        fire.update(delta);
    }

    public void explode() {
        explode = true;
    }

    @Override
    public void update(float delta) {
        updateParticle(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        // Smoke is drawn after fire, so it covers it.
        fire.draw(batch);
        smoke.draw(batch);
        drawDebug(batch);
    }

    @Override
    public Rectangle setSize(float w, float h) {
        Rectangle r = super.setSize(w, h);
        setParticle();
        return r;
    }

    @Override
    public Rectangle setSize(float size) {
        Rectangle r = super.setSize(size);
        setParticle();
        return r;
    }
}
