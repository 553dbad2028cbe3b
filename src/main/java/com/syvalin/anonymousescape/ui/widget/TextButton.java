/*
 * Draws the button image, then a text label centred over it.
 */
package com.syvalin.anonymousescape.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A button with its text centred on it.
 */
public class TextButton extends Button {
    private final TextView label;

    public TextButton(String text) {
        label = new TextView(text);
    }

    public void setFontHeight(float fontHeight) {
        label.setFontHeight(fontHeight);
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    public void draw(Batch batch, float delta) {
        super.draw(batch, delta);
        // The label is recentred on every draw, so moves, resizes and text changes need no extra
        // call; e.g. width 200 and label width 80 put the label at x + 60.
        label.setPosition(x + (width - label.width) * 0.5f, y + (height - label.height) * 0.5f);
        label.draw(batch, delta);
    }
}
