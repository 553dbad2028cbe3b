/*
 * Turns libGDX touch events into press and release callbacks on a shared list of views. touchDown
 * maps screen coordinates into UI-camera space and marks every visible, untouched view under the
 * point with that pointer. touchUp releases every visible, touched view holding the pointer,
 * wherever the finger lifts. Every handler returns false, so an input multiplexer passes each
 * event on to later processors.
 */
package com.syvalin.anonymousescape.ui;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class ViewInputProcessor implements InputProcessor {

    private OrthographicCamera uiCamera;
    private Vector3 uiCoordinate;

    protected Array<View> views;

    public ViewInputProcessor() {
        uiCoordinate = new Vector3();
    }

    public void setViews(Array<View> views) {
        this.views = views;
    }

    public void setUiCamera(OrthographicCamera uiCamera) {
        this.uiCamera = uiCamera;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Reuses one vector for each touch. unproject turns top-down screen y into camera space,
        // and it needs setUiCamera to have been called first.
        uiCoordinate = uiCamera.unproject(uiCoordinate.set(screenX, screenY, 0));
        final float x = uiCoordinate.x;
        final float y = uiCoordinate.y;
        for (View view : views) {
            if (view.isHidden()) {
                continue;
            }
            // A view already held by another pointer is skipped, so a second finger neither takes
            // it over nor fires it again.
            if (view.isTouched()) {
                continue;
            }
            // Overlapping views all get the press, not only the topmost one.
            if (view.contains(x, y)) {
                view.setTouched(true);
                view.setTouchId(pointer);
                view.touchDown();
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (View view : views) {
            if (view.isHidden()) {
                continue;
            }
            if (!view.isTouched()) {
                continue;
            }
            // Matches by pointer only, not by position: a press with pointer 0 that slides off the
            // view and lifts still fires touchUp.
            if (view.getTouchId() == pointer) {
                view.setTouched(false);
                view.touchUp();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
