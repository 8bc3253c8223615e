/*
 * Same check as the LinearLayout variant, on a RelativeLayout: a height-only size change larger
 * than a quarter of the display height calls the listener with true for a shrink and false for a
 * growth.
 */
package com.beltaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells a listener when the soft keyboard opens or closes. The window resizes
 * with the keyboard, so a height change of more than a quarter of the screen is taken as the
 * keyboard showing (smaller) or hiding (larger).
 */
public class KeyBoardRelativeLayout extends RelativeLayout {

    private OnKeyboardChangeListener keyboardChangeListener;

    public KeyBoardRelativeLayout(Context context) {
        super(context);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // Ignored: the first layout (oldh is 0), any change of width, and small height changes.
        // With a 2400 px display the threshold is 600, so growing from 1300 to 2300 reports the
        // keyboard as hidden.
        if (keyboardChangeListener != null && oldh != 0 && w == oldw && Math.abs(h - oldh) > threshold) {
            keyboardChangeListener.onKeyboardChange(h < oldh);
        }
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean show);
    }
}
