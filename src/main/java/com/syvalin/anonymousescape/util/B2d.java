package com.syvalin.anonymousescape.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Texture region helpers.
 */
public class B2d {

    public static TextureRegion tr(Texture texture) {
        return new TextureRegion(texture);
    }

    /**
     * The texture cut into width x height tiles, as one array in row order.
     */
    public static TextureRegion[] tileSheet(Texture texture, int width, int height) {
        TextureRegion[][] grid = TextureRegion.split(texture, width, height);
        int rows = grid.length, cols = rows > 0 ? grid[0].length : 0;
        TextureRegion[] tiles = new TextureRegion[rows * cols];
        for (int row = 0; row < rows; row++)
            System.arraycopy(grid[row], 0, tiles, row * cols, cols);
        return tiles;
    }
}
