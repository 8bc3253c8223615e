/*
 * Stand-in for MPAndroidChart's Entry: written from this app's calls; not the original. One value
 * of a chart and the x-index it belongs to.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
