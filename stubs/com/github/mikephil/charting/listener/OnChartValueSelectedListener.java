/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener: written from this app's calls; not
 * the original. Told when a tap selects a slice, or selects none.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
