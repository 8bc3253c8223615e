/*
 * A tap on the current tab calls onTabReselect, whose result is ignored.
 */
package com.beltaro.widget.tablayout.listener;

/**
 * Told when a tab of CommonTabLayout is tapped. Returning false keeps the current tab.
 */
public interface TabSelectListener {
    boolean onTabSelect(int position);

    boolean onTabReselect(int position);
}
