/*
 * Builds a square structure from two black side walls with a tiled facade between them, and both
 * walls are lifted by doorHeight to leave an opening beneath. The child platforms are created once
 * in init and are laid out again whenever setPosition moves the building. update and draw forward
 * to the children, and draw puts the tiles after the walls so the tiles end up on top.
 */
package com.syvalin.anonymousescape.object.background;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.Platform;
import com.syvalin.anonymousescape.world.ScenePlatform;
import com.syvalin.anonymousescape.world.TiledScenePlatform;

public class Building extends ScenePlatform {

    private float wallWidth;
    private float tilesWidth;
    private float doorHeight;
    private Platform wallLeft, wallRight;
    /**
     * Exposes the two wall platforms to callers; the tile grid stays private.
     */
    public Array<Platform> walls;

    private TiledScenePlatform tiles;
    private int tileRow;
    private OrthographicCamera cam;

    public Building(float x,float y,float w,int tileRow,float wallWidth,float doorHeight,OrthographicCamera cam) {
        // Height is passed as the width, so the building is always square.
        super(x,y,w,w);
        this.tileRow = tileRow;
        this.wallWidth = wallWidth;
        this.doorHeight = doorHeight;
        walls = new Array<>(2);
        this.cam = cam;
        init();
    }

    private void init() {

        TextureRegion colBlack = Assets.getTextureRegionFlipX("box_black");
        TextureRegion tileBldg = Assets.getTextureRegionFlipX("building_tiles");

        // Both walls start at x, y; setPlatformsPos then moves them to their real spots.
        wallLeft = new Platform(x, y,wallWidth, height);
        wallLeft.setTexture(colBlack);

        wallRight = new Platform(x, y,wallWidth, height);
        wallRight.setTexture(colBlack);

        tilesWidth = width - (wallWidth * 2);
        // The tile grid is tileRow by tileRow square cells filling the space between the walls.
        // For example, width 100, wallWidth 10 and tileRow 4 leave 80 units, split into cells of
        // 20.
        float s = tilesWidth / tileRow;
        tiles = new TiledScenePlatform(tileRow,tileRow,s,s);
        tiles.setTexture(tileBldg);
        tiles.setCamera(cam);

        walls.add(wallLeft);
        walls.add(wallRight);

        setPlatformsPos();
    }

    @Override
    public void update(float delta) {
        wallLeft.update(delta);
        tiles.update(delta);
        wallRight.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        wallLeft.draw(batch,delta);
        wallRight.draw(batch,delta);
        tiles.draw(batch,delta);
    }

    private void setPlatformsPos() {
        float leftX = x;
        float doorY = y + doorHeight;
        float rightX = x + width - wallWidth;
        float tileX = x + wallWidth;
        float tileY = y;

        wallLeft.setPosition(leftX,doorY);
        wallRight.setPosition(rightX,doorY);
        tiles.setPosition(tileX,tileY);
    }

    @Override
    public Rectangle setPosition(float x, float y) {
        // The children hold absolute positions computed from x and y, so they must be moved along
        // with the building.
        Rectangle r = super.setPosition(x, y);
        setPlatformsPos();
        return r;
    }

}
