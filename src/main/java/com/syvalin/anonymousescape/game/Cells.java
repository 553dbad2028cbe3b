/*
 * Models a uniform grid placed at an absolute origin. For any cell it gives the world position and
 * an Entity sized to one cell, and it classifies the cell as a corner, a border side or interior.
 * Sizes come either from total size and counts or from cell size and counts, and the edge cache is
 * built afterward from the current counts. Position queries write into one shared Vector2 and one
 * Entity, so callers must copy a result before asking for another cell.
 */
package com.syvalin.anonymousescape.game;

import com.badlogic.gdx.math.Vector2;
import com.syvalin.anonymousescape.world.Entity;

public class Cells
{
    public enum Edges
    {
        TOP_LEFT, TOP, TOP_RIGHT, LEFT, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT, NONE;
    }

    private float cellWidth, cellHeight;
    private float width, height;
    private int rowsAmount, colsAmount;
    private Vector2 absolutePosition, cellPosition;
    private Entity cellEntity;
    /**
     * Indexed [col][row]; null until initEdgeStatusChace runs.
     */
    private Edges[][] edgeStatusChacheMap;

    public Cells()
    {
        cellPosition = new Vector2();
        absolutePosition = new Vector2();
        cellEntity = new Entity();
    }

    public Cells(float width, float height, int colsAmount, int rowsAmount)
    {
        this();
        set(width, height, colsAmount, rowsAmount);
    }

    public void set(float width, float height, int cols, int rows)
    {
        this.width = width;
        this.height = height;
        this.colsAmount = cols;
        this.rowsAmount = rows;
        // Float division, so zero cols or rows give a non-finite cell size instead of an
        // exception.
        cellWidth = this.width / cols;
        cellHeight = this.height / rows;
        cellEntity.setSize(cellWidth, cellHeight);
    }

    public void setByCellSize(float cellWidth, float cellHeight, int colsAmount, int rowsAmount)
    {
        this.colsAmount = colsAmount;
        this.rowsAmount = rowsAmount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        width = cellWidth * colsAmount;
        height = cellHeight * rowsAmount;
        cellEntity.setSize(cellWidth, cellHeight);
    }

    public void setAbsolutePosition(float x, float y)
    {
        absolutePosition.set(x, y);
    }

    /**
     * y grows with row, so row 0 is the bottom row: origin (10, 5), cell 2x3, col 1 row 2 gives
     * (12, 11). Overwrites and returns the shared cellPosition.
     */
    public Vector2 getCellPosition(int col, int row)
    {
        float x = absolutePosition.x + (cellWidth * col);
        float y = absolutePosition.y + (cellHeight * row);
        return cellPosition.set(x, y);
    }

    public Entity getCellEntity(int col, int row)
    {
        // Reuses one Entity, so each call also moves the entity returned by the previous call.
        cellEntity.setPosition(getCellPosition(col, row));
        return cellEntity;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    public float getCellWidth()
    {
        return cellWidth;
    }

    public float getCellHeight()
    {
        return cellHeight;
    }

    public int getColsAmount()
    {
        return colsAmount;
    }

    public int getRowsAmount()
    {
        return rowsAmount;
    }

    /**
     * The top is the last row and the bottom is row 0. Interior cells and out-of-range indexes
     * give NONE. With one row or one column a cell fits several cases and the first branch that
     * matches wins; a 1x1 grid gives TOP_LEFT.
     */
    public Edges edgeStatus(int col, int row)
    {
        Edges edge = Edges.NONE;
        if (col == 0 && row == rowsAmount - 1)
        {
            //TOP_LEFT
            edge = Edges.TOP_LEFT;
        }
        else if (col > 0 && col < colsAmount - 1
                && row == rowsAmount - 1)
        {
            //TOP
            edge = Edges.TOP;
        }
        else if (col == colsAmount - 1
                && row == rowsAmount - 1)
        {
            //TOP_RIGHT
            edge = Edges.TOP_RIGHT;
        }
        else if (col == 0
                && row > 0 && row < rowsAmount - 1)
        {
            //LEFT
            edge = Edges.LEFT;
        }
        else if (col == colsAmount - 1
                && row > 0 && row < rowsAmount - 1)
        {
            //RIGHT
            edge = Edges.RIGHT;
        }
        else if (col == 0
                && row == 0)
        {
            //BOTTOM_LEFT
            edge = Edges.BOTTOM_LEFT;
        }
        else if (col > 0
                && col < colsAmount - 1
                && row == 0)
        {
            //BOTTOM
            edge = Edges.BOTTOM;
        }
        else if (col == colsAmount - 1
                && row == 0)
        {
            //BOTTOM_RIGHT
            edge = Edges.BOTTOM_RIGHT;
        }
        return edge;
    }

    /**
     * Must be called after set or setByCellSize; later resizing does not refresh the cache.
     */
    public void initEdgeStatusChace()
    {
        // Each call allocates a new array from the current counts.
        edgeStatusChacheMap = new Edges[colsAmount][rowsAmount];
        for (int i = 0; i < colsAmount; i++)
        {
            for (int j = 0; j < rowsAmount; j++)
            {
                edgeStatusChacheMap[i][j] = edgeStatus(i, j);
            }
        }
    }

    public Edges edgeStatusChache(int col, int row)
    {
        // Throws NullPointerException before initEdgeStatusChace and
        // ArrayIndexOutOfBoundsException for indexes outside the counts the cache was built with.
        return edgeStatusChacheMap[col][row];
    }
}
