/*
 * Wraps a list of discover entries passed to the constructor and hands it back through
 * getDiscoverList.
 */
package com.beltaro.event;

import com.beltaro.model.FinancialListModel;

import java.util.ArrayList;

/**
 * 发现列表 Holder
 */
public class DiscoverListHolder {
    private ArrayList<FinancialListModel.DiscoverListEntity> discoverList;

    public DiscoverListHolder(ArrayList<FinancialListModel.DiscoverListEntity> list) {
        this.discoverList = list;
    }

    public ArrayList<FinancialListModel.DiscoverListEntity> getDiscoverList() {
        // A null list yields a new empty list on each call, so callers never get null, but
        // anything added to that empty list is not kept.
        return discoverList != null ? discoverList : new ArrayList<FinancialListModel.DiscoverListEntity>();
    }
}
