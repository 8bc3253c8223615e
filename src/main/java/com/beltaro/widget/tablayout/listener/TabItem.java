/*
 * Supplies the text that setTabData puts on each tab view.
 */
package com.beltaro.widget.tablayout.listener;

/**
 * One tab of CommonTabLayout: the text it shows.
 */
public interface TabItem {
    String getTabTitle();
}
