/*
 * Callbacks a View fires on press and release over it.
 */
package com.syvalin.anonymousescape.ui;

public interface TouchListener {

    public void onTouchUp();
    public void onTouchDown();

}
