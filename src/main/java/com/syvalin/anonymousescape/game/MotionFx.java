/*
 * Applies three oscillating offsets from BouncingValue to a base rectangle: a bubble that shrinks
 * and grows it about its centre, and separate vertical and horizontal shakes. update advances all
 * three and caches their values, and the getters read only the cached values, so update must run
 * before the getters each frame.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.math.Rectangle;

public class MotionFx
{
    public Rectangle initialBounds;
    public BouncingValue bubble;
    public BouncingValue verticalShake;
    public BouncingValue horizontalShake;

    private float bubbleValue;
    private float verticalShakeValue;
    private float horizontalShakeValue;

    public MotionFx(Rectangle initialBounds)
    {
        this.initialBounds = initialBounds;
        bubble = new BouncingValue();
        verticalShake = new BouncingValue();
        horizontalShake = new BouncingValue();
    }

    public void update()
    {
        bubble.update();
        bubbleValue = bubble.getValue();
        verticalShake.update();
        verticalShakeValue = verticalShake.getValue();
        horizontalShake.update();
        horizontalShakeValue = horizontalShake.getValue();
    }

    public float getX()
    {
        return initialBounds.x + bubbleValue + horizontalShakeValue;
    }

    public float getY()
    {
        return initialBounds.y + bubbleValue + verticalShakeValue;
    }

    /**
     * The bubble shifts x and y by b and changes the size by 2b, keeping the centre fixed: width
     * 10 with bubble 1 gives x plus 1 and width 8.
     */
    public float getWidth()
    {
        return initialBounds.width + (-bubbleValue * 2);
    }

    public float getHeight()
    {
        return initialBounds.height + (-bubbleValue * 2);
    }
}
