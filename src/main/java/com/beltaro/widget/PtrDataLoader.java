/*
 * Connects a pull-to-refresh frame to ListHelper: a pull starts the helper's refresh, and when the
 * helper reports that it has finished, the frame's refresh header is closed.
 */
package com.beltaro.widget;

import android.widget.ListView;

import com.shizhefei.mvc.ListHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * List helper whose refresh view is a pull-to-refresh layout holding the ListView: pulling down
 * refreshes the list, and the loading, empty and error views take the place of the whole layout.
 */
public class PtrDataLoader<DATA> extends ListHelper<DATA> {

    private PtrClassicFrameLayout ptrLayout;

    public PtrDataLoader(PtrClassicFrameLayout ptrLayout) {
        // The frame's content view must be a ListView, or this cast throws ClassCastException.
        super((ListView) ptrLayout.getContentView(), ptrLayout);
        this.ptrLayout = ptrLayout;
        // Each pull that the frame accepts calls the helper's refresh.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void onRefreshComplete() {
        // Closes the pull header when the refresh was started by pulling it down.
        if (ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
        }
    }
}
