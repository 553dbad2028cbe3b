/*
 * Base for animations built from sprites that share one bounds rectangle: the instance keeps the
 * reference it is given, so its resize and move methods change that same rectangle. Its update and
 * draw methods do nothing.
 */
package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class SkeletalAnimation {

    public Rectangle bounds;

    public SkeletalAnimation(Rectangle bounds){
        this.bounds = bounds;
    }

    /**
     * Fits the texture inside bounds width by the given fraction of bounds height, keeping the
     * texture's aspect ratio. A 100x200 texture with 300x400 bounds and 0.5 gets a 300x200 limit,
     * so height decides and the size is 100x200.
     */
    public void setSpriteSize(Sprite sprite, float maxSpriteHeightInScreen) {
        Rectangle desired = new Rectangle();
        Rectangle real = new Rectangle();

        real.setSize(sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
        desired.setSize(bounds.width, bounds.height * maxSpriteHeightInScreen);
        real.fitInside(desired);

        sprite.setSize(real.width, real.height);
    }

    public void update(float delta){

    }

    public void draw(Batch spriteBatch){

    }

    public void setSize(float width, float height){
        bounds.setSize(width, height);
    }

    public void setPosition(float x, float y){
        bounds.setPosition(x, y);
    }

    public float getWidth(){
        return bounds.width;
    }

    public float getHeight(){
        return bounds.height;
    }

    public float getX(){
        return bounds.x;
    }

    public float getY(){
        return bounds.getY();
    }
}
