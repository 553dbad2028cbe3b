/*
 * Platform made of a grid of equal cells: the constructor sizes the bounds to the grid, setTexture
 * cuts nine parts, and draw passes both with the camera to drawCells, so setCamera and setTexture
 * must come before the first draw.
 */
package com.syvalin.anonymousescape.world;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.game.Cells;

/**
 * A platform made of cells. The texture is split 3 x 3, and each cell draws the part for its edge
 * status; only the cells the camera sees are drawn.
 */
public class TiledPlatform extends Platform {
    protected Cells cells;
    private OrthographicCamera camera;
    private TextureRegion[] parts;

    public TiledPlatform(int cols, int rows, float cellWidth, float cellHeight) {
        // Bounds start at the origin, e.g. 4 columns of 32 give width 128.
        super(0, 0, cellWidth * cols, cellHeight * rows);
        cells = new Cells();
        cells.setByCellSize(cellWidth, cellHeight, cols, rows);
        cells.initEdgeStatusChace();
    }

    public void setCols(int cols) {
        // Keeps cell size and rows, then resizes the bounds and rebuilds the edge cache, since a
        // new column count changes which cells lie on an edge.
        cells.setByCellSize(cells.getCellWidth(), cells.getCellHeight(), cols, cells.getRowsAmount());
        setSize(cells.getWidth(), cells.getHeight());
        cells.initEdgeStatusChace();
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void setTexture(TextureRegion texture) {
        super.setTexture(texture);
        parts = split(texture);
    }

    @Override
    public void draw(Batch batch, float delta) {
        drawCells(batch, cells, parts, camera, x, y);
        drawDebug(batch);
    }

    /**
     * Parts in the order of Cells.Edges: the eight edges, then the middle for NONE.
     */
    static TextureRegion[] split(TextureRegion texture) {
        // Integer thirds, so a 100-pixel side gives 33-pixel parts and the last pixel goes unused.
        TextureRegion[][] grid = texture.split(texture.getRegionWidth() / 3, texture.getRegionHeight() / 3);
        return new TextureRegion[]{grid[0][0], grid[0][1], grid[0][2], grid[1][0], grid[1][2],
                grid[2][0], grid[2][1], grid[2][2], grid[1][1]};
    }

    /**
     * One rectangle shared by every drawCells call, so each call overwrites it.
     */
    private static final Rectangle view = new Rectangle();

    static void drawCells(Batch batch, Cells cells, TextureRegion[] parts, OrthographicCamera camera, float x, float y) {
        // Moves the cells to the entity's position so culling and drawing follow it.
        cells.setAbsolutePosition(x, y);
        // The visible area is the viewport times zoom, e.g. 800 x 480 at zoom 1.5 covers 1200 x
        // 720.
        view.setSize(camera.viewportWidth * camera.zoom, camera.viewportHeight * camera.zoom);
        view.setCenter(camera.position.x, camera.position.y);
        for (int col = 0; col < cells.getColsAmount(); col++) {
            for (int row = 0; row < cells.getRowsAmount(); row++) {
                Entity cell = cells.getCellEntity(col, row);
                if (view.overlaps(cell))
                    batch.draw(parts[cells.edgeStatusChache(col, row).ordinal()], cell.x, cell.y, cell.width, cell.height);
            }
        }
    }
}
