/*
 * A one-row tiled platform drawn with the "gas_tube" region whose cells are 0.375 of tileSize by
 * tileSize; for example, tileSize 64 gives 24 by 64 cells.
 */
package com.syvalin.anonymousescape.object.platform;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.TiledPlatform;

public class Tube extends TiledPlatform {

    private float tileSize;

    public Tube(float x, float y, int num, float tileSize, OrthographicCamera camera) {
        super(num, 1, tileSize * 0.375f, tileSize);
        this.tileSize = tileSize;
        setPosition(x, y);
        setCamera(camera);
        setTexture(Assets.getTextureRegion("gas_tube"));
    }

    /**
     * Uses the same 0.375 ratio as the constructor, so 4 columns at tileSize 64 give a 96 by 64
     * platform.
     */
    @Override
    public void setCols(int cols) {
        cells.setByCellSize(tileSize * 0.375f, tileSize, cols, 1);
        setSize(cells.getWidth(), cells.getHeight());
        cells.initEdgeStatusChace();
    }

}
