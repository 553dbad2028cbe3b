/*
 * A one-row tiled platform of num square tiles, each tileSize wide and high, placed at (x, y),
 * tied to a camera and drawn with the "steel" texture region.
 */
package com.syvalin.anonymousescape.object.platform;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.TiledPlatform;

public class Steel extends TiledPlatform {

    private float tileSize;

    public Steel(float x, float y, int num, float tileSize, OrthographicCamera camera) {
        super(num, 1, tileSize, tileSize);
        this.tileSize = tileSize;
        setPosition(x, y);
        setCamera(camera);
        setTexture(Assets.getTextureRegion("steel"));
    }

    /**
     * Rebuilds the single row with cols square cells, then copies the grid's width and height into
     * the platform size before initEdgeStatusChace, so the bounds follow the new column count.
     */
    @Override
    public void setCols(int cols) {
        cells.setByCellSize(tileSize, tileSize, cols, 1);
        setSize(cells.getWidth(), cells.getHeight());
        cells.initEdgeStatusChace();
    }

}
