/*
 * Moves a value by a fixed step on each update and reverses the step's sign at the min and max
 * bounds, so the value swings back and forth.
 */
package com.syvalin.anonymousescape.game;

public class BouncingValue
{
    private float delta = 0f;
    private float value;
    private float maxValue;
    private float minValue;

    public void setMinValue(float minValue)
    {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue)
    {
        this.maxValue = maxValue;
    }

    public void setDelta(float delta)
    {
        this.delta = delta;
    }

    public float getValue()
    {
        return value;
    }

    public void update()
    {
        // The bound check runs before the add, so the value can pass a bound by up to one step:
        // min 0, max 1, delta 0.4 gives 0.4, 0.8, 1.2, 0.8.
        if ((value <= minValue && delta < 0) || (value >= maxValue && delta > 0))
            delta = -delta;
        value += delta;
    }
}
