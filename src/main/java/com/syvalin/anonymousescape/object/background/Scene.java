/*
 * Scrolls two parallax layers, a landscape and a closer row of buildings, each made of three
 * side-by-side tiles kept as offsets from the scene origin. Each update moves the tiles left. A
 * tile that has passed the left edge is pooled and replaced after the rightmost one, which keeps
 * each strip continuous. setIndex and nextIndex swap the time-of-day textures of both layers.
 */
package com.syvalin.anonymousescape.object.background;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Scene extends ScenePlatform {

    private Array<TextureRegion> background,buildings;
    private TextureRegion cBg,cBldg;
    private int sceneIndex;
    private Array<Vector2> bgPosStack,bldgPosStack,posExpired,posFactory;
    private float bgW,bgH,bldgW,bldgH;
    private float drawBgW,drawBgH,drawBldgW,drawBldgH;
    private float bgXVelocity,bldgXVelocity;
    private Vector2 lastBg,lastBldg;
    private boolean pause;

    public Scene(float x,float y,float w,float h) {
        super(x,y,w,h);

        background = new Array<>();
        background.addAll(Assets.getTextureRegion("bg_landscape_day"),
                Assets.getTextureRegion("bg_landscape_evening"),
                Assets.getTextureRegion("bg_landscape_night")
        );

        buildings = new Array<>();
        buildings.addAll(Assets.getTextureRegion("buildings_day"),
                Assets.getTextureRegion("buildings_evening"),
                Assets.getTextureRegion("buildings_night")
        );

        bgPosStack = new Array<>();
        bldgPosStack = new Array<>();
        posExpired = new Array<>();
        posFactory = new Array<>();

        bgW = width;
        bgH = height;
        bldgW = width;
        bldgH = height * 0.5f;

        // Drawing 1% larger than the tile spacing overlaps neighbouring tiles slightly, so no gap
        // shows between them.
        drawBgW = bgW * 1.01f;
        drawBgH = bgH * 1.01f;

        drawBldgW = bldgW * 1.01f;
        drawBldgH = bldgH * 1.01f;

        // buildings scroll twice as fast as the landscape
        float vel = 0.1f;
        float time = 0.005f;
        // These are per-update steps and are not scaled by delta: width 800 gives -0.4 for the
        // landscape and -0.8 for the buildings.
        bgXVelocity = -(width * vel * time);
        bldgXVelocity = -(width * (vel * 2) * time);

        // Starting one tile width left of zero makes the first generated tile land at offset 0,
        // the next at bgW, then 2 * bgW.
        lastBg = new Vector2(-bgW,y);
        lastBldg = new Vector2(-bldgW,y);

        setIndex(0);
        generateBg();
        generateBg();
        generateBg();
        generateBldg();
        generateBldg();
        generateBldg();
    }

    /**
     * Buildings take v and the landscape takes half of it; only a negative v moves tiles toward
     * the expiry check in update.
     */
    public void setVelocity(float v) {
        bldgXVelocity = v;
        bgXVelocity = v * 0.5f;
    }

    public void setPaused(boolean pause) {
        this.pause = pause;
    }

    public boolean isPaused() {
        return pause;
    }

    private Vector2 getPos(float x, float y) {
        Vector2 pos;
        if (posFactory.size > 0)
            pos = posFactory.removeIndex(0).set(x,y);
        else
            pos = new Vector2(x,y);
        return pos;
    }

    private void generateBg() {
        // Each new tile is appended directly right of the rightmost one, which lastBg tracks.
        // Positions are offsets from the scene's x and y, which draw adds.
        bgPosStack.add(getPos(lastBg.x+bgW,0));
        // lastBg points at the same vector stored in the stack, so it keeps scrolling with that
        // tile and the next tile still lands flush against it.
        lastBg = bgPosStack.get(bgPosStack.size-1);
    }

    private void generateBldg() {
        bldgPosStack.add(getPos(lastBldg.x+bldgW,0));
        lastBldg = bldgPosStack.get(bldgPosStack.size-1);
    }

    public void setIndex(int i) {
        sceneIndex = i;
        cBg = background.get(i);
        cBldg = buildings.get(i);
    }

    /**
     * Cycles 0, 1, 2, then back to 0, matching the three textures per layer.
     */
    public void nextIndex() {
        sceneIndex++;
        if (sceneIndex > 2)
            sceneIndex = 0;
        setIndex(sceneIndex);
    }

    @Override
    public void update(float delta) {

        // While paused nothing scrolls, but draw still renders the tiles where they stopped.
        if (pause) return;

        for (Vector2 pos:bgPosStack) {
            // Expired tiles are only collected here, because removing them from the array would
            // shift elements under the running loop; they also skip this frame's move.
            if (pos.x + bgW < 0)
                posExpired.add(pos);
            else
                pos.x += bgXVelocity;
        }

        for (Vector2 pos:bldgPosStack) {
            if (pos.x + bldgW < 0)
                posExpired.add(pos);
            else
                pos.x += bldgXVelocity;
        }

        if (!posExpired.isEmpty()) {

            for (Vector2 pos : posExpired) {

                // posExpired is shared by both layers, so membership decides which stack gives up
                // the vector and which layer gets a replacement tile.
                if (bgPosStack.contains(pos,true)) {
                    posFactory.add(bgPosStack.removeIndex(bgPosStack.indexOf(pos,true)));
                    generateBg();
                } else if (bldgPosStack.contains(pos,true)) {
                    posFactory.add(bldgPosStack.removeIndex(bldgPosStack.indexOf(pos,true)));
                    generateBldg();
                }
            }

            posExpired.clear();
        }
    }

    @Override
    public void draw(Batch batch, float delta) {

        for (Vector2 pos : bgPosStack)
            batch.draw(
                    cBg,
                    x + pos.x,
                    y + pos.y,
                    drawBgW,drawBgH
            );

        for (Vector2 pos : bldgPosStack)
            batch.draw(
                    cBldg,
                    x + pos.x,
                    y + pos.y,
                    drawBldgW,drawBldgH
            );
    }
}
