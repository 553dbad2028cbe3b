/*
 * Flips an on/off flag each time frame time accumulated in timer reaches delay, starting in the on
 * state.
 */
package com.syvalin.anonymousescape.game;

public class Blink
{
    public float delay;
    private float timer;
    public boolean on;

    public Blink(float delay)
    {
        super();
        this.delay = delay;
        on = true;
    }

    public void update(float delta)
    {
        timer += delta;
        if (timer >= delay)
        {
            on = !on;
            // Resetting to zero drops any overshoot: with delay 0.5 and steps of 0.3, the flag
            // flips at 0.6, then again 0.6 later, not at 1.0.
            timer = 0f;
        }
    }

    public void setDelay(float delay)
    {
        this.delay = delay;
    }

    public float getDelay()
    {
        return delay;
    }

    public boolean isOn()
    {
        return on;
    }
}
