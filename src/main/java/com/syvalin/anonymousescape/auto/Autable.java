/*
 * Contract for objects that run an automatic action and can be held by a break flag.
 */
package com.syvalin.anonymousescape.auto;

public interface Autable
{
    void onAuto();
    void setBreak(boolean b);
    boolean isBreak();
}
