/*
 * Shows a coin image beside an animated count; init sets the image before the parent init creates
 * the counter.
 */
package com.syvalin.anonymousescape.main.views;

import com.syvalin.anonymousescape.asset.Assets;

public class CoinView extends ImageAmountView {

    public CoinView(){

    }

    public CoinView(float x, float y, float w){
        super(x, y, w);
    }

    @Override
    protected void init(){
        setImage(Assets.getTextureRegion("coin"));
        super.init();
    }
}
