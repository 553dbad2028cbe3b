/*
 * Fixed world and UI size constants shared across the game.
 */
package com.syvalin.anonymousescape.config;

public final class Config
{
    // common
    public static final float WORLD_SIZE = 14f;
    public static final float UI_SIZE = 240f;
}
