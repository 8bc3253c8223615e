/*
 * Watches its own size changes. When only the height changes, and by more than a quarter of the
 * display height, the listener gets true if the layout shrank and false if it grew.
 */
package com.beltaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells a listener when the soft keyboard opens or closes. The window resizes
 * with the keyboard, so a height change of more than a quarter of the screen is taken as the
 * keyboard showing (smaller) or hiding (larger).
 */
public class KeyBoardLinearLayout extends LinearLayout {

    private KeyBoardListener keyBoardListener;

    public KeyBoardLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // An oldh of 0 skips the first layout, and a changed width skips rotations. On a 1920 px
        // display the threshold is 480, so a drop from 1800 to 1000 reports the keyboard as shown.
        if (keyBoardListener != null && oldh != 0 && w == oldw && Math.abs(h - oldh) > threshold) {
            keyBoardListener.onKeyBoardStateChanged(h < oldh);
        }
    }

    public interface KeyBoardListener {
        void onKeyBoardStateChanged(boolean isShow);
    }
}
