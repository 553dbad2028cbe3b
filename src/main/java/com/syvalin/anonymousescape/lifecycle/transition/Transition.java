package com.syvalin.anonymousescape.lifecycle.transition;

/**
 * current transition
 */
public enum Transition {
    /**
     * show screen transition
     */
    SHOW,
    /**
     * hide screen transition
     */
    HIDE;
}
