/*
 * Builds GradientDrawable backgrounds in code: a plain rounded rectangle, and a pressed/normal
 * selector whose two states share one corner layout.
 */
package com.sollazo.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds of the dialogs, drawn in code.
 */
public class DrawableUtils {

    /**
     * A solid colour with all four corners rounded by radius (px).
     */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * Background of a button in the bottom row of a dialog: normalColor, pressColor while
     * pressed. Only the corners on the dialog's bottom edge are rounded: position 0 is the left
     * button (bottom-left corner), 1 the right button (bottom-right), -1 a single button (both).
     */
    public static StateListDrawable buttonSelector(float radius, int normalColor, int pressColor, int position) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, bottomCornerDrawable(pressColor, radius, position));
        // The empty state set matches every state, so it has to be added after the pressed one; a
        // StateListDrawable uses the first entry that matches.
        selector.addState(new int[]{}, bottomCornerDrawable(normalColor, radius, position));
        return selector;
    }

    private static Drawable bottomCornerDrawable(int color, float radius, int position) {
        // Example: radius 10 and position 0 give left 10 and right 0, so the array is
        // {0,0,0,0,0,0,10,10}. Any position other than 0, 1 or -1 leaves all corners square.
        float left = position == 0 || position == -1 ? radius : 0;
        float right = position == 1 || position == -1 ? radius : 0;
        GradientDrawable drawable = new GradientDrawable();
        // Pairs of x/y radii: top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        drawable.setColor(color);
        return drawable;
    }
}
