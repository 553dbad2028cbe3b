/*
 * Draws a motorbike from a body sprite and two wheel sprites, not through the SkeletalAnimation
 * base. The constructor sizes the body to fit bounds keeping its texture's aspect ratio, fits a
 * wheel inside that body size and shrinks it to 75%. Each update places the wheels on the bottom
 * edge of bounds, sets the body over them and turns both wheels by a fixed step.
 */
package com.syvalin.anonymousescape.object.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;

/**
 * Moto animation made of a body sprite and two rotating wheel sprites.
 */
public class MotoAnimation {

    public Rectangle bounds;

    public Sprite motoBody;
    public Sprite motoWheelBack;
    public Sprite motoWheelFront;

    public MotoAnimation(float x, float y, float width, float height) {
        this.bounds = new Rectangle(x, y, width, height);
        this.motoBody = new Sprite(Assets.getTexture("moto_body"));
        this.motoWheelBack = new Sprite(Assets.getTexture("moto_wheel"));
        this.motoWheelFront = new Sprite(Assets.getTexture("moto_wheel"));

        // fitInside scales the rectangle to fit inside the target while keeping its aspect ratio;
        // only the resulting sizes are used here.
        Rectangle motoBodyRectangle = new Rectangle(0, 0, this.motoBody.getWidth(), this.motoBody.getHeight());
        motoBodyRectangle.fitInside(this.bounds);
        Rectangle motoWheelRectangle = new Rectangle(0, 0, this.motoWheelBack.getWidth(), this.motoWheelBack.getHeight());
        motoWheelRectangle.fitInside(motoBodyRectangle);
        motoWheelRectangle.setSize(motoWheelRectangle.width * 0.75f, motoWheelRectangle.height * 0.75f);


        this.motoBody.setSize(motoBodyRectangle.getWidth(), motoBodyRectangle.getHeight());
        this.motoWheelBack.setSize(motoWheelRectangle.getWidth(), motoWheelRectangle.getHeight());
        // Centred origins make each wheel spin in place.
        this.motoWheelBack.setOrigin(this.motoWheelBack.getWidth() / 2, this.motoWheelBack.getHeight() / 2);
        this.motoWheelFront.setSize(motoWheelRectangle.getWidth(), motoWheelRectangle.getHeight());
        this.motoWheelFront.setOrigin(this.motoWheelFront.getWidth() / 2, this.motoWheelFront.getHeight() / 2);

        this.wheelRotation = 0;
        // Turns -6 degrees per update call, not scaled by delta.
        this.rotationDelta = -6f;
    }

    private float wheelRotation;
    private float rotationDelta;

    private void updatePosition() {
        // The front wheel's x puts a quarter of its width past the right edge of bounds; the body
        // is centred horizontally and raised 30% of a wheel height above the bottom.
        motoWheelBack.setPosition(bounds.x + motoWheelBack.getWidth() * 0.325f, bounds.y);
        motoWheelFront.setPosition(bounds.x + bounds.width - motoWheelFront.getWidth() * 0.75f, bounds.y);
        motoBody.setPosition(bounds.x + (bounds.width / 2 - motoBody.getWidth() / 2), motoWheelBack.getY() + motoWheelBack.getHeight() * 0.3f);
    }

    private void updateRotation() {
        wheelRotation += rotationDelta;
        // Resetting once below -360 keeps the angle bounded.
        if (wheelRotation < -360) wheelRotation = 0;
        motoWheelBack.setRotation(wheelRotation);
        motoWheelFront.setRotation(wheelRotation);
    }

    public void update(float delta) {
        updatePosition();
        updateRotation();
    }

    public void draw(Batch batch) {
        this.motoBody.draw(batch);
        this.motoWheelBack.draw(batch);
        this.motoWheelFront.draw(batch);
    }
}
