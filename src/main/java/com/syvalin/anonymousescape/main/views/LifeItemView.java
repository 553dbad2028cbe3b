/*
 * Shows a heart image beside an animated count; init sets the image before the parent init creates
 * the counter.
 */
package com.syvalin.anonymousescape.main.views;

import com.syvalin.anonymousescape.asset.Assets;

public class LifeItemView extends ImageAmountView {
    public LifeItemView(){

    }

    public LifeItemView(float x, float y, float w){
        super(x, y, w);
    }

    @Override
    protected void init(){
        setImage(Assets.getTextureRegion("heart"));
        super.init();
    }
}
