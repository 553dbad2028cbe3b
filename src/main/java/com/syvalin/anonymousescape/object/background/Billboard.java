/*
 * Draws a billboard sprite with a blinking message panel over its upper part, and recomputes the
 * panel position on each update.
 */
package com.syvalin.anonymousescape.object.background;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.world.ScenePlatform;

public class Billboard extends ScenePlatform {

  private float dx, dy;
  private float dw, dh;
  private Animation<TextureRegion> display;

  public Billboard(float x, float y, float w, float h) {
    super(x, y, w, h);

    setTexture(Assets.getTextureRegion("billboard"));

    // Loops two frames of 0.5 seconds each, so the message alternates with its blurred version.
    display = new Animation<>(0.5f, new TextureRegion[] {Assets.getTextureRegion(
        "billboard_message"),Assets.getTextureRegion("billboard_message_blur")});

    // The panel is 75% of the width and half as tall as it is wide, so width 200 gives 150 by 75.
    // It is centered horizontally, with its bottom at 55% of the height.
    dw = width * 0.75f;
    dh = dw * 0.5f;

    updateDrawPos();
  }

  private void updateDrawPos() {
    dx = x + width * 0.5f - dw * 0.5f;
    dy = y + height * 0.55f;
  }

  @Override
  public void update(float delta) {
    super.update(delta);
    updateDrawPos();
  }

  @Override
  public void draw(Batch batch, float delta) {
    super.draw(batch, delta);
    batch.draw(display.getKeyFrame(time, true),dx,dy,dw,dh);
  }
}
