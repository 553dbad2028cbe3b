/*
 * Derives world and UI dimensions from the screen's aspect ratio. The world keeps a fixed width
 * and scales its height. The UI keeps its size on the screen's shorter side and stretches the
 * longer one. setSize stores new base sizes and recomputes with the last screen size.
 */
package com.syvalin.anonymousescape.game;

public class Size
{
    public float worldSize;
    public float uiSize;

    public float worldWidth;
    public float worldHeight;

    public float uiWidth;
    public float uiHeight;

    public float screenWidth;
    public float screenHeight;

    public Size(float screenWidth, float screenHeight)
    {
        // worldSize and uiSize are still 0 here, so every derived size is 0 until setSize runs.
        update(screenWidth, screenHeight);
    }

    public void update(float screenWidth, float screenHeight)
    {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        worldWidth = worldSize;
        // A 1080x1920 screen with worldSize 14 gives a world 14 wide and about 24.9 tall.
        worldHeight = worldSize * screenHeight / screenWidth;
        if (screenWidth > screenHeight)
        {
            uiHeight = uiSize;
            uiWidth = uiSize * screenWidth / screenHeight;
        }
        else
        {
            uiWidth = uiSize;
            uiHeight = uiSize * screenHeight / screenWidth;
        }
    }

    public void setSize(float worldSize, float uiSize)
    {
        this.worldSize = worldSize;
        this.uiSize = uiSize;
        update(screenWidth, screenHeight);
    }
}
