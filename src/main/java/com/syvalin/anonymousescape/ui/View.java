/*
 * A rectangular UI element that draws its image over its own bounds and keeps touch state for
 * ViewInputProcessor. The processor sets touched and touchId on a press, then calls touchDown and
 * touchUp, which forward to an optional TouchListener. update and the always-updated flag do
 * nothing here.
 */
package com.syvalin.anonymousescape.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.game.GameObject;
import com.syvalin.anonymousescape.util.B2d;

public class View extends Rectangle implements GameObject {

    private boolean hidden;
    private boolean touched;

    protected TextureRegion image;
    protected TouchListener touchListener;

    private int touchId;
    private String name;

    public void setImage(TextureRegion textureRegion) {
        this.image = textureRegion;
    }

    public void setImage(Texture texture) {
        setImage(B2d.tr(texture));
    }

    @Override
    public boolean isAlwaysUpdated() {
        return false;
    }

    @Override
    public void setAlwaysUpdated(boolean alwaysUpdated) {
    }

    /**
     * Draws at the rectangle's position and size, so image must be set before the first draw.
     */
    @Override
    public void draw(Batch batch, float delta) {
        batch.draw(image, x, y, width, height);
    }

    @Override
    public void update(float delta) {
    }

    public void setTouchId(int id) {
        this.touchId = id;
    }

    public void setTouched(boolean isTouched) {
        touched = isTouched;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    /**
     * Hiding or showing clears any active touch without calling touchUp, so the listener gets no
     * onTouchUp for that press, because the processor skips untouched views on release.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (isTouched()) {
            setTouched(false);
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getTouchId() {
        return touchId;
    }

    public boolean isTouched() {
        return touched;
    }

    public String getName() {
        // Never returns null; an unset name reads as an empty string.
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * The listener is optional; with none set, a touch only changes the view's state.
     */
    protected void touchUp() {
        if (touchListener != null) touchListener.onTouchUp();
    }

    protected void touchDown() {
        if (touchListener != null) touchListener.onTouchDown();
    }

}
