/*
 * A View that holds an ordered list of child views and updates and draws each one that is not
 * hidden, in insertion order; the group's own image is not drawn. It owns a ViewInputProcessor
 * that shares that same list, so views added later are hit-tested too.
 */
package com.syvalin.anonymousescape.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class ViewGroup extends View {

    private Array<View> views;
    private ViewInputProcessor viewInputProcessor;

    private OrthographicCamera uiCamera;

    public ViewGroup() {
        views = new Array<View>();
        initInputProcessor();
    }

    /**
     * Hands over the list itself, so addView and SubGroup.clear change what the processor sees.
     * uiCamera is still null at this point.
     */
    private void initInputProcessor() {
        viewInputProcessor = new ViewInputProcessor();
        viewInputProcessor.setViews(views);
        viewInputProcessor.setUiCamera(uiCamera);
    }

    public void addView(View view) {
        views.add(view);
    }

    /**
     * Must be called before any touch arrives, since the processor unprojects with this camera.
     */
    public void setCamera(OrthographicCamera camera) {
        this.uiCamera = camera;
        viewInputProcessor.setUiCamera(camera);
    }

    public ViewInputProcessor getViewInputProcessor() {
        return viewInputProcessor;
    }

    @Override
    public void update(float deltaTime) {
        for (View view : views) {
            if (view.isHidden()) {
                continue;
            }
            view.update(deltaTime);
        }
    }

    @Override
    public void draw(Batch batch, float delta) {
        for (View view : views) {
            if (view.isHidden()) {
                continue;
            }
            view.draw(batch, delta);
        }
    }

    public Array<View> getViews() {
        return views;
    }

}
