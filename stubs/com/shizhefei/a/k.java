/*
 * Stand-in for the shizhefei MVC list library's request handle (k): written from this app's
 * calls; not the original. A data source returns one for each load it starts.
 */
package com.shizhefei.a;

public interface k {

    /**
     * Stops the request; its result is then no longer wanted.
     */
    void cancle();
}
