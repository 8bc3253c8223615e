/*
 * Stand-in for the shizhefei MVC list library's data adapter (b_2): written from this app's calls;
 * not the original. The app's implementations are list adapters.
 */
package com.shizhefei.a;

public interface b_2<DATA> {

    /**
     * Takes a loaded page: isRefresh true replaces the rows, false appends them.
     */
    void a(DATA data, boolean isRefresh);
}
