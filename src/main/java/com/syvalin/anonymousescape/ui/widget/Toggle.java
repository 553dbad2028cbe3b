package com.syvalin.anonymousescape.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.anonymousescape.ui.View;

/**
 * A view that draws the image for its state. A touch does not flip the state; listeners set it.
 */
public class Toggle extends View {
    private TextureRegion imageActive, imageNonactive;
    private boolean active;

    public void setImageActive(TextureRegion imageActive) {
        this.imageActive = imageActive;
    }

    public void setImageNonactive(TextureRegion imageNonactive) {
        this.imageNonactive = imageNonactive;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void draw(Batch batch, float delta) {
        batch.draw(active ? imageActive : imageNonactive, x, y, width, height);
    }
}
