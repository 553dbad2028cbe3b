/*
 * An untiled platform covering the given rectangle and drawn with the "box_black" texture region;
 * position and size are set again after the super call.
 */
package com.syvalin.anonymousescape.object.platform;

import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.Platform;

public class Ground extends Platform {

    public Ground(float x, float y, float width, float height) {
        super(x, y, width, height);
        setPosition(x, y);
        setSize(width, height);
        setTexture(Assets.getTextureRegion("box_black"));
    }

}
