/*
 * Stand-in for the shizhefei MVC list library's data adapter: written from this app's calls;
 * not the original. The app's implementations are list adapters.
 */
package com.shizhefei.mvc;

public interface ListDataAdapter<DATA> {

    /**
     * Takes a loaded page: isRefresh true replaces the rows, false appends them.
     */
    void onPageLoaded(DATA data, boolean isRefresh);
}
