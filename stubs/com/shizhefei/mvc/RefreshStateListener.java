/*
 * Stand-in for the shizhefei MVC list library's state listener: written from this app's
 * calls; not the original. Told when a refresh starts and when it ends.
 */
package com.shizhefei.mvc;

public interface RefreshStateListener<DATA> {

    /**
     * A refresh has started.
     */
    void onRefreshStarted(ListDataAdapter<DATA> adapter);

    /**
     * A refresh has ended; result is null when it failed.
     */
    void onRefreshEnded(ListDataAdapter<DATA> adapter, DATA result);
}
