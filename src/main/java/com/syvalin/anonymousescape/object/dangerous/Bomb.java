/*
 * A hazard that draws a bobbing bomb sprite and owns an Explosion centered on it. explode starts
 * the explosion, hides the sprite and plays a sound, and setExpired(false) makes the sprite
 * visible again for reuse. Setting the position or the explosion size recenters both the sprite
 * and the explosion through refreshDrawPos.
 */
package com.syvalin.anonymousescape.object.dangerous;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.game.MotionFx;
import com.syvalin.anonymousescape.object.Dangerous;
import com.syvalin.anonymousescape.object.Explodable;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Bomb extends ScenePlatform implements Dangerous,Explodable {

    private MotionFx mFx;
    private Rectangle drawBounds;
    private Explosion explosion;
    private boolean exploded;
    private int injureValue;

    public Bomb(float x,float y,float w,float h) {
        super(x,y,w,h);
        init();
    }

    private void init() {
        setTexture(Assets.getTextureRegion("bomb"));
        // The sprite keeps the texture's aspect ratio, scaled to fit the given box, and the
        // collision box shrinks to half the sprite. For example, a 100 by 100 box with a 64 by 128
        // texture gives a 50 by 100 sprite and a 25 by 50 hitbox.
        drawBounds = new Rectangle(x,y,texture.getRegionWidth(),texture.getRegionHeight());
        drawBounds.fitInside(this);
        width = drawBounds.width * 0.5f;
        height = drawBounds.height * 0.5f;
        mFx = new MotionFx(drawBounds);
        // The bubble effect is limited to 5% of the sprite height either way, with a delta of
        // 0.25% of that height.
        float bfHeight= drawBounds.height * 0.05f;
        float deltaHeight = drawBounds.height * 0.0025f;
        mFx.bubble.setDelta(deltaHeight);
        mFx.bubble.setMinValue(-bfHeight);
        mFx.bubble.setMaxValue(bfHeight);
        explosion = new Explosion(x,y,width,height);
        setInjureValue(1);
        refreshDrawPos();
    }

    private void refreshDrawPos() {
        // The sprite is centered horizontally on the hitbox with the bottoms aligned, and the
        // explosion is centered on the sprite.
        drawBounds.x = x + ((width * 0.5f) - (drawBounds.width * 0.5f));
        drawBounds.y = y;

        explosion.x = drawBounds.x + ((drawBounds.width * 0.5f) - (explosion.width * 0.5f));
        explosion.y = drawBounds.y  + ((drawBounds.height * 0.5f) - (explosion.height * 0.5f));
    }

    @Override
    public void update(float delta) {
        mFx.update();
        explosion.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        if (!exploded)
            batch.draw(texture,mFx.getX(),drawBounds.y,mFx.getWidth(),mFx.getHeight());
        explosion.draw(batch,delta);
        drawDebug(batch);
    }

    @Override
    public void setInjureValue(int value) {
        this.injureValue = value;
    }

    @Override
    public int getInjureValue() {
        return injureValue;
    }

    @Override
    public void explode() {
        explosion.explode();
        exploded = true;
        AudioPlayer.playSound(AudioPlayer.EXPLOSION);
    }

    @Override
    public void setExplosionSize(float size) {
        explosion.setSize(size,size);
        refreshDrawPos();
    }

    @Override
    public boolean isExploded() {
        return exploded;
    }

    @Override
    public void setExpired(boolean expired) {
        // Un-expiring clears the exploded flag, so a reused bomb draws its sprite again.
        if (!expired)
            this.exploded = false;
        super.setExpired(expired);
    }

    @Override
    public Rectangle setPosition(float x, float y) {
        Rectangle r = super.setPosition(x, y);
        refreshDrawPos();
        return r;
    }
}
