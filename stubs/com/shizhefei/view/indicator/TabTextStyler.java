/*
 * Stand-in for the shizhefei view library's tab text styler: written from this
 * app's calls; not the original. Gives the selected tab of a FixedIndicatorView one text size and
 * colour, and the other tabs another (sizes in sp).
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.widget.TextView;

public class TabTextStyler {

    private final float selectSize;
    private final float unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public TabTextStyler(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * Styles a tab view, when it is a TextView, as selected or not.
     */
    public void apply(View tab, boolean selected) {
        if (tab instanceof TextView) {
            TextView textView = (TextView) tab;
            textView.setTextSize(selected ? selectSize : unSelectSize);
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
