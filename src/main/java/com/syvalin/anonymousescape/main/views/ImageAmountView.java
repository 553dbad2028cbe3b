/*
 * Draws an image with an AmountView counter beside it and passes count calls, hiding, update and
 * draw on to that counter. Subclasses override init to pick the image and then call super.init,
 * which creates the counter with a step that grows by one after each step.
 */
package com.syvalin.anonymousescape.main.views;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.syvalin.anonymousescape.ui.View;

public class ImageAmountView extends View {
    private AmountView amountView;

    public ImageAmountView(){
        init();
    }

    public ImageAmountView(float x, float y, float s){
        setPosition(x, y);
        setSize(s, s);
        // init runs after the position and size are set because the counter's font size and
        // placement are derived from them.
        init();
    }

    protected void init(){
        amountView = new AmountView();
        amountView.setDeltaAmountIncrease(1);
        refreshAmountView();
    }

    public void refreshAmountView(){
        // Font height is 80% of the image height, and it is set before positioning because the
        // vertical centering reads amountView.height.
        amountView.setFontHeight(height * 0.8f);
        amountView.refresh();
        refreshAmountViewPos();
    }

    public void refreshAmountViewPos(){
        // The counter starts a quarter of the image width past the image's right edge, so x 10 and
        // width 40 place it at 60.
        float boundX = x + width*1.25f;
        float boundY = y + (height * 0.5f - amountView.height * 0.5f);
        amountView.setPosition(boundX, boundY);
    }

    public void setAmount(int t){ amountView.setAmount(t); }
    public void addAmount(int t){ amountView.addAmount(t); }
    public void subAmount(int t){ amountView.subAmount(t); }
    public int getAmount(){ return amountView.getAmount(); }
    public boolean isCounting(){ return amountView.isCounting(); }

    @Override
    public void setHidden(boolean hidden){
        amountView.setHidden(hidden);
        super.setHidden(hidden);
    }

    @Override
    public void update(float delta){
        // Advancing the counter each frame is what turns pending amounts into shown ones.
        amountView.update(delta);
        super.update(delta);
    }

    @Override
    public void draw(Batch batch, float delta){
        amountView.draw(batch, delta);
        super.draw(batch, delta);
    }
}
