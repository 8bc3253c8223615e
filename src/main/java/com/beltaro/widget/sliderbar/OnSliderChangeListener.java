/*
 * Called after the bar already marks the tapped stop as selected.
 */
package com.beltaro.widget.sliderbar;

/**
 * Told which stop of a GBSlideBar the user picked.
 */
public interface OnSliderChangeListener {
    void onPositionSelected(int position);
}
