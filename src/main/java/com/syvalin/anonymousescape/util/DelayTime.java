package com.syvalin.anonymousescape.util;

/**
 * Timer stepped by frame deltas. It runs from start until the stepped time reaches the given
 * seconds; an indefinite one runs until stop().
 */
public class DelayTime {
    private float duration;
    private float time;
    private boolean running;
    private boolean indefinite;

    public void start(float seconds) {
        duration = seconds;
        time = 0;
        indefinite = false;
        running = true;
    }

    public void startIndefinite() {
        time = 0;
        indefinite = true;
        running = true;
    }

    public void step(float delta) {
        if (!running) return;
        time += delta;
        if (!indefinite && time >= duration) running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }
}
