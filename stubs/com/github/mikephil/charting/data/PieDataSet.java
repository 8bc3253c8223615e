/*
 * Stand-in for MPAndroidChart's PieDataSet: written from this app's calls; not the original. The
 * slices of a pie chart and their colours, used in turn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    private final String label;
    private int[] colors = {Color.GRAY};

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /**
     * Whether values are written on the slices; this stand-in never writes them.
     */
    public void setDrawValues(boolean drawValues) {
    }
}
