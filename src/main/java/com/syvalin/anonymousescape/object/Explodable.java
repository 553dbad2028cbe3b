/*
 * Contract for entities with a settable explosion size, an explode action and exploded state.
 */
package com.syvalin.anonymousescape.object;

public interface Explodable{
	public abstract void setExplosionSize(float size);
	public abstract void explode();
	public abstract boolean isExploded();
}
