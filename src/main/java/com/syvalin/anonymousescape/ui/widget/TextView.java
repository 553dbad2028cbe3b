package com.syvalin.anonymousescape.ui.widget;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.syvalin.anonymousescape.ui.View;

/**
 * A line of text in libGDX's built-in font, scaled to the font height. Its height is the font
 * height and, after setText, its width is the measured width of the text.
 */
public class TextView extends View {
    private static BitmapFont font;
    private static Application fontApp;
    private final GlyphLayout layout = new GlyphLayout();
    private final Color color = new Color(Color.WHITE);
    private String text = "";

    public TextView() {
    }

    public TextView(String text) {
        setText(text);
    }

    public void setFontHeight(float fontHeight) {
        height = fontHeight;
        measure();
    }

    public void setText(String text) {
        this.text = text;
        measure();
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    /**
     * Scales the shared font to this view's height and lays out the text with it.
     */
    private BitmapFont scaledFont() {
        // One font per started app: a font from an earlier start lost its texture with its context.
        if (fontApp != Gdx.app) {
            font = new BitmapFont();
            fontApp = Gdx.app;
        }
        font.getData().setScale(1f);
        if (height > 0) font.getData().setScale(height / font.getCapHeight());
        return font;
    }

    private void measure() {
        layout.setText(scaledFont(), text);
        width = height > 0 ? layout.width : 0;
    }

    @Override
    public void draw(Batch batch, float delta) {
        if (height <= 0) return;
        BitmapFont f = scaledFont();
        f.setColor(color);
        f.draw(batch, text, x, y + height);
    }
}
