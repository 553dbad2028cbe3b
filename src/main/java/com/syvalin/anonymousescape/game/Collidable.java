/*
 * Contract for objects that test themselves against one entity, an array of entities or several
 * arrays at once.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.world.Entity;

public interface Collidable
{
    void collides(Array<? extends Entity> array);

    void collides(Entity entity);

    void collides(Array<? extends Entity>... arrays);
}
