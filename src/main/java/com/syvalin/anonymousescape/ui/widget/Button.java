/*
 * Draws a view's image stretched to its bounds, switching to an optional pressed image while the
 * view reports a touch.
 */
package com.syvalin.anonymousescape.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.anonymousescape.ui.View;

/**
 * An image view that draws its pressed image while touched.
 */
public class Button extends View {
    private TextureRegion imagePressed;

    public void setImagePressed(TextureRegion imagePressed) {
        this.imagePressed = imagePressed;
    }

    @Override
    public void draw(Batch batch, float delta) {
        // Without a pressed image, the normal image is drawn even while touched.
        batch.draw(isTouched() && imagePressed != null ? imagePressed : image, x, y, width, height);
    }
}
