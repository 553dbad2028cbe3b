/*
 * Tracks a subset of a ViewGroup's views so they can be shown or hidden together. add registers
 * each view both here and in the parent group, which is what updates and draws them. clear removes
 * exactly this subset from the parent by identity.
 */
package com.syvalin.anonymousescape.ui;

import com.badlogic.gdx.utils.Array;

public class SubGroup {

    private boolean hidden;
    private Array<View> views;
    protected ViewGroup viewGroup;

    /*
     * The SubGroup is hidden by default.
     */
    public SubGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        views = new Array<View>();
        setHidden(true);
    }

    public void add(View view) {
        // A view added later takes the group's current hidden state, so it stays in step with show
        // and hide.
        view.setHidden(isHidden());
        views.add(view);
        viewGroup.addView(view);
    }

    public void show() {
        for (View view : views) {
            view.setHidden(false);
        }
        setHidden(false);
    }

    public void hide() {
        for (View view : views) {
            view.setHidden(true);
        }
        setHidden(true);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void update(float deltaTime) {
    }

    public Array<View> getViews() {
        return views;
    }

    public void clear() {
        viewGroup.getViews().removeAll(views, true);
        views.clear();
    }

}
