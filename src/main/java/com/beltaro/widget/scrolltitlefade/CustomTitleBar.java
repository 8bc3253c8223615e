/*
 * The caller drives the fade: initFade sets the fade window, and updateAlpha, given the page's
 * current scroll, maps it to a background alpha. The bar also tracks whether it is fully opaque
 * and notifies the listener only when that flips.
 */
package com.beltaro.widget.scrolltitlefade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Title bar whose background fades in as the page under it scrolls: transparent until the scroll
 * passes the start offset, fully opaque once it has scrolled the fade distance further.
 */
public class CustomTitleBar extends RelativeLayout {

    private boolean fadeEnabled = false;
    private int fadeStart;
    private int fadeDistance;
    /**
     * Starts false, so the first update that reaches 255 reports true, while early updates below
     * 255 report nothing.
     */
    private boolean opaque = false;
    private OnOpaqueChangeListener opaqueChangeListener;

    public CustomTitleBar(Context context) {
        super(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param enabled  whether the background fades with the scroll
     * @param start    scroll offset in pixels where the fade begins
     * @param distance scroll distance in pixels from transparent to opaque
     */
    public void initFade(boolean enabled, int start, int distance) {
        this.fadeEnabled = enabled;
        this.fadeStart = start;
        this.fadeDistance = distance;
    }

    /**
     * Sets the background alpha for the given scroll position and tells the listener when the bar
     * becomes fully opaque or stops being so.
     */
    public void updateAlpha(int scrollY) {
        // With fading off, the bar stays at full alpha.
        int alpha = 255;
        if (fadeEnabled) {
            // Linear ramp over the window. Start 100, distance 200 and scroll 200 give ratio 0.5
            // and alpha 127, while a non-positive distance jumps straight to opaque.
            float ratio = fadeDistance <= 0 ? 1f : (scrollY - fadeStart) / (float) fadeDistance;
            alpha = (int) (Math.max(0f, Math.min(1f, ratio)) * 255);
        }
        Drawable background = getBackground();
        if (background != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other views sharing the drawable.
            background.mutate().setAlpha(alpha);
        }
        boolean is255 = alpha == 255;
        if (is255 != opaque) {
            opaque = is255;
            if (opaqueChangeListener != null) {
                opaqueChangeListener.onOpaqueChanged(is255);
            }
        }
    }

    public void setOnOpaqueChangeListener(OnOpaqueChangeListener listener) {
        this.opaqueChangeListener = listener;
    }

    public interface OnOpaqueChangeListener {
        void onOpaqueChanged(boolean is255);
    }
}
