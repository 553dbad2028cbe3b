package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class SkeletalAnimation
{
    public Rectangle bounds;

    public SkeletalAnimation(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    /**
     * Fits the texture's aspect ratio inside the bounds width and the given fraction of the bounds
     * height. Example: a 64x128 texture, 10x20 bounds and fraction 0.5 give a 10x10 box and size
     * 5x10.
     */
    public void setSpriteSize(Sprite sprite, float maxSpriteHeightInScreen)
    {
        Rectangle desired = new Rectangle();
        Rectangle real = new Rectangle();

        real.setSize(sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
        desired.setSize(bounds.width, bounds.height * maxSpriteHeightInScreen);
        real.fitInside(desired);

        sprite.setSize(real.width, real.height);
    }

    public void update(float delta)
    {

    }

    public void draw(Batch spriteBatch)
    {

    }
}
