/*
 * Read on every draw and tap with indices 0 to getCount()-1; zero stops draw nothing.
 */
package com.beltaro.widget.sliderbar;

import android.graphics.drawable.StateListDrawable;

/**
 * The stops of a GBSlideBar: how many, and each stop's title, icon and title colour.
 */
public interface SliderBarAdapter {
    int getCount();

    String getTitle(int position);

    StateListDrawable getDrawable(int position);

    int getColor(int position);
}
