/*
 * Stand-in for MPAndroidChart's Legend: written from this app's calls; not the original. This
 * stand-in never draws a legend, which is what the app asks for.
 */
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Whether the legend is drawn.
     */
    public void setEnabled(boolean enabled) {
    }
}
