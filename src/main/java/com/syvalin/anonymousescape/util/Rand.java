package com.syvalin.anonymousescape.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random rolls for world generation.
 */
public class Rand {

    /**
     * True with the given probability; a negative one (Level.NO_PROB) is never true.
     */
    public static boolean bool(double probability) {
        return MathUtils.random() < probability;
    }

    /**
     * A whole number from 0 to n - 1.
     */
    public static int intgr(int n) {
        return MathUtils.random(n - 1);
    }
}
