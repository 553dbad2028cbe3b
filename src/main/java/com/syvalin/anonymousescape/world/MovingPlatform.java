package com.syvalin.anonymousescape.world;

/**
 * A moving surface that chars land on like a platform.
 */
public class MovingPlatform extends Mob {
}
