/*
 * An empty class with no fields or methods.
 */
package com.syvalin.anonymousescape.object;

public class WorldGenerator {
}
