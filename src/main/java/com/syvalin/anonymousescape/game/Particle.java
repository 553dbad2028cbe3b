/*
 * Emits waves of square sprites from an origin, one sprite per direction vector in each wave. On
 * every update it moves, fades and resizes each sprite until the sprite reaches the set lifetime.
 * The first update spawns a wave at once; later waves come each time spawnDelay has passed, capped
 * at maxWave when infiniteWave is off. Expired sprites go to a reuse list that getSprite takes
 * from before it creates new ones.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Particle
{
    public Texture particleTexture;
    public float particleSize;
    public Vector2 origin = new Vector2();
    public Vector2 defaultVelocity = new Vector2();
    /**
     * Each vector scales defaultVelocity component by component for one sprite; defaultVelocity
     * (2, 2) with direction (1, 0) gives velocity (2, 0).
     */
    public List<Vector2> directions = new ArrayList<>();
    public float spawnDelay;
    /**
     * Multipliers applied on every update, so values below 1 compound: scaleAlpha 0.9 leaves alpha
     * near 0.35 after ten updates.
     */
    public float scaleVelocityX = 1f;
    public float scaleVelocityY = 1f;
    public float scaleAlpha = 1f;
    public float scaleSize = 1f;
    /**
     * Compared with each sprite's summed delta, in the same units as update's delta.
     */
    public float particleLifetime = 60f;
    /**
     * When true, live sprites are re-centred on the current origin on every update instead of
     * keeping their spawn origin.
     */
    public boolean relativeToOrigin;
    public float maxWave = 1f;
    public boolean infiniteWave = true;
    /**
     * Counts spawned waves; checked only when infiniteWave is false.
     */
    public float waveCount = 0f;

    private List<ParticleSprite> sprites = new ArrayList<>();
    private List<ParticleSprite> spriteGarbage = new ArrayList<>();
    private List<ParticleSprite> markRemove = new ArrayList<>();
    private float time;
    private boolean firstStart = true;

    public void update(float delta)
    {
        time += delta;

        // time is reset after the first wave, so the second wave comes spawnDelay later.
        if (firstStart)
        {
            wave();
            firstStart = false;
            time = 0f;
        }
        else if (time >= spawnDelay)
        {
            wave();
            time = 0f;
        }

        for (ParticleSprite s : sprites)
        {
            if (relativeToOrigin)
            {
                s.originX = origin.x - (s.getWidth() * .5f);
                s.originY = origin.y - (s.getHeight() * .5f);
            }
            // Velocity is added once per update, not multiplied by delta, and it is applied before
            // this update's scaling, so the first step uses the full spawn velocity.
            s.update(delta);
            s.scaleVelocity(scaleVelocityX, scaleVelocityY);
            s.scaleAlpha(scaleAlpha);
            s.scaleSize(scaleSize);
            if (s.lifetime >= particleLifetime)
                markRemove.add(s);
        }

        if (markRemove.size() > 0)
        {
            // removing inside the loop above would throw ConcurrentModificationException,
            // so expired sprites are removed here
            for (ParticleSprite s : markRemove)
                deleteSprites(s);

            markRemove.clear();
        }
    }

    public void draw(Batch batch)
    {
        for (ParticleSprite s : sprites)
            s.draw(batch);
    }

    private void wave()
    {
        if (!infiniteWave)
        {
            if (waveCount >= maxWave)
                return;
        }

        for (Vector2 v : directions)
            spawnParticle(v);
        waveCount++;
    }

    private void spawnParticle(Vector2 direction)
    {
        ParticleSprite ps = getSprite();
        ps.setSize(particleSize, particleSize);
        ps.originX = origin.x - (particleSize * .5f);
        ps.originY = origin.y - (particleSize * .5f);

        ps.setVelocity(defaultVelocity.x * direction.x, defaultVelocity.y * direction.y);
        // Recycled sprites keep their faded alpha, so it is restored to 1 here.
        if (ps.particleAlpha < 1f)
            ps.setAlpha(1f);
        sprites.add(ps);
    }

    private void deleteSprites(ParticleSprite deleteThis)
    {
        if (deleteThis == null)
            return;
        // Moves the sprite into spriteGarbage for reuse; a sprite not in the list is ignored.
        if (sprites.contains(deleteThis))
        {
            int i = sprites.indexOf(deleteThis);
            spriteGarbage.add(sprites.remove(i));
        }
    }

    private ParticleSprite getSprite()
    {
        ParticleSprite s;
        // New sprites use the current particleTexture. Recycled ones keep the texture they were
        // built with, so setTexture only reaches new sprites.
        if (spriteGarbage.size() < 1)
            s = new ParticleSprite(particleTexture, 0, 0);
        else
        {
            s = spriteGarbage.remove(0);
            // Lifetime and offsets are zeroed so a recycled sprite neither expires at once nor
            // starts away from its origin.
            s.lifetime = 0;
            s.relativeX = 0;
            s.relativeY = 0;
        }
        return s;
    }

    public void clear()
    {
        // Drops live sprites without moving them to spriteGarbage, so they are not reused.
        sprites.clear();
    }

    public void clearAll()
    {
        sprites.clear();
        spriteGarbage.clear();
    }

    public void setTexture(Texture texture)
    {
        particleTexture = texture;
    }

    /**
     * Sprite that moves by a per-update velocity relative to a movable origin and tracks its own
     * alpha so the alpha can be scaled repeatedly.
     */
    public static class ParticleSprite extends Sprite
    {
        public float originX;
        public float originY;
        private float relativeX;
        private float relativeY;
        private float lifetime;
        private float velX;
        private float velY;
        private float particleAlpha;

        public ParticleSprite(float x, float y)
        {
            super();
            init(x, y);
        }

        public ParticleSprite(Texture texture, float x, float y)
        {
            super(texture);
            init(x, y);
        }

        public ParticleSprite(TextureRegion texture, float x, float y)
        {
            super(texture);
            init(x, y);
        }

        /**
         * Sets alpha tracking to 1 and stores the origin; lifetime and relative offset keep their
         * values.
         */
        public void init(float originX, float originY)
        {
            particleAlpha = 1f;
            this.originX = originX;
            this.originY = originY;
        }

        public void update(float delta)
        {
            lifetime += delta;
            relativeX += velX;
            relativeY += velY;
            setPosition(originX + relativeX, originY + relativeY);
        }

        /**
         * Resizes about the centre by moving the origin by half the size change: width 4 scaled by
         * 0.5 becomes 2, and the origin moves right by 1.
         */
        public void scaleSize(float scale)
        {
            float newWidth = getWidth() * scale;
            float newHeight = getHeight() * scale;
            float newOriginX = originX + ((getWidth() - newWidth) * .5f);
            float newOriginY = originY + ((getHeight() - newHeight) * .5f);
            originX = newOriginX;
            originY = newOriginY;
            setPosition(originX + relativeX, originY + relativeY);
            setSize(newWidth, newHeight);
        }

        public void scaleVelocity(float scaleX, float scaleY)
        {
            velX *= scaleX;
            velY *= scaleY;
        }

        public void setVelocity(float velX, float velY)
        {
            this.velX = velX;
            this.velY = velY;
        }

        public void scaleAlpha(float scale)
        {
            // Scales the last alpha set, so repeated calls compound: 1, then 0.9, then 0.81 with
            // scale 0.9.
            setAlpha(particleAlpha * scale);
        }

        @Override
        public void setAlpha(float alpha)
        {
            super.setAlpha(alpha);
            particleAlpha = alpha;
        }
    }
}
