/*
 * Gives the tab layout a title fixed at construction. There is no setter, so a tab's title never
 * changes afterwards.
 */
package com.beltaro.model;

import com.beltaro.widget.tablayout.listener.TabItem;

/**
 * A tab of CommonTabLayout that shows a title.
 */
public class TabEntity implements TabItem {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
