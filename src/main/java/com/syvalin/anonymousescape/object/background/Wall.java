/*
 * A background platform that only sets its texture to the wall image; everything else is
 * inherited.
 */
package com.syvalin.anonymousescape.object.background;

import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Wall extends ScenePlatform {

    public Wall(float x,float y,float w,float h) {
        super(x,y,w,h);
        setTexture(Assets.getTextureRegion("wall"));
    }
}
