/*
 * Scenery built from a cell grid that borrows TiledPlatform's split and drawCells, so setCamera
 * and setTexture must come before the first draw here too.
 */
package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.anonymousescape.game.Cells;

/**
 * Scenery tiled the same way as TiledPlatform.
 */
public class TiledScenePlatform extends ScenePlatform {
    private final Cells cells;
    private OrthographicCamera camera;
    private TextureRegion[] parts;

    public TiledScenePlatform(int cols, int rows, float cellWidth, float cellHeight) {
        super(0, 0, cellWidth * cols, cellHeight * rows);
        cells = new Cells();
        cells.setByCellSize(cellWidth, cellHeight, cols, rows);
        // The grid and its edge cache are set only here, so the column count stays fixed.
        cells.initEdgeStatusChace();
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void setTexture(TextureRegion texture) {
        super.setTexture(texture);
        parts = TiledPlatform.split(texture);
    }

    @Override
    public void draw(Batch batch, float delta) {
        // Passes its own x and y, so the tiles follow the entity when it moves.
        TiledPlatform.drawCells(batch, cells, parts, camera, x, y);
        drawDebug(batch);
    }
}
