/*
 * Rebuilds the whole background each time a colour is set. The Delegate keeps the two colours,
 * wraps each in a rounded GradientDrawable and installs them as a StateListDrawable on the outer
 * view.
 */
package com.beltaro.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a rounded background whose normal and pressed colours are set through
 * getDelegate().
 */
public class RoundTextView extends TextView {

    private final Delegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new Delegate();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /**
     * Builds the rounded background from the colours set on it.
     */
    public class Delegate {
        /**
         * 0 until set, which as an ARGB int is fully transparent.
         */
        private int backgroundColor;
        private int backgroundPressColor;
        /**
         * Until a press colour is set, the background has no pressed state and looks the same when
         * tapped.
         */
        private boolean hasPressColor = false;

        public void setBackgroundColor(int color) {
            backgroundColor = color;
            apply();
        }

        public void setBackgroundPressColor(int color) {
            backgroundPressColor = color;
            hasPressColor = true;
            apply();
        }

        private void apply() {
            StateListDrawable background = new StateListDrawable();
            // The pressed entry must come before the empty state set: a StateListDrawable uses the
            // first entry that matches, and the empty set matches every state.
            if (hasPressColor) {
                background.addState(new int[]{android.R.attr.state_pressed}, rounded(backgroundPressColor));
            }
            background.addState(new int[0], rounded(backgroundColor));
            setBackgroundDrawable(background);
        }

        private GradientDrawable rounded(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // A 4 dp radius in pixels, e.g. 12 px at density 3.
            drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            return drawable;
        }
    }
}
