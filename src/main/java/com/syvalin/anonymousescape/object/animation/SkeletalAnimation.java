package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

/**
 * Base class that holds the shared bounds; update and draw do nothing by default.
 */
public class SkeletalAnimation {

    public Rectangle bounds;

    public SkeletalAnimation(Rectangle bounds){
        // Stores the given rectangle itself, so the caller's changes to it move and resize the
        // animation.
        this.bounds = bounds;
    }

    /**
     * Fits the texture's aspect into a box bounds.width wide and ratio of the height tall; e.g. a
     * 100x200 texture with bounds 50x100 and ratio .5 becomes 25x50.
     */
    public void setSpriteSize(Sprite sprite, float ratio) {
        Rectangle contentRect = new Rectangle();
        Rectangle containerRect = new Rectangle();

        containerRect.setSize(sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
        contentRect.setSize(bounds.width, bounds.height * ratio);

        containerRect.fitInside(contentRect);

        sprite.setSize(containerRect.width, containerRect.height);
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
