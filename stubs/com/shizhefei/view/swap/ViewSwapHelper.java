/*
 * Stand-in for the shizhefei view library's view-switch helper: written from this app's
 * calls; not the original. It puts another view in the place of a view (same parent, position and
 * layout params) and can put the first view back.
 */
package com.shizhefei.view.swap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSwapHelper {

    private final View contentView;
    private View currentView;

    public ViewSwapHelper(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
    }

    /**
     * Inflates a layout for the place of the view; it is not shown yet.
     */
    public View inflate(int layoutId) {
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, (ViewGroup) currentView.getParent(), false);
    }

    /**
     * Shows view in the place of the view shown now.
     */
    public void show(View view) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (view == currentView || parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        parent.addView(view, index, contentView.getLayoutParams());
        currentView = view;
    }

    /**
     * Shows the first view again.
     */
    public void restore() {
        show(contentView);
    }
}
