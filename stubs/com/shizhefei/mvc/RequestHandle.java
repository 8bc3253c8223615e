/*
 * Stand-in for the shizhefei MVC list library's request handle: written from this app's
 * calls; not the original. A data source returns one for each load it starts.
 */
package com.shizhefei.mvc;

public interface RequestHandle {

    /**
     * Stops the request; its result is then no longer wanted.
     */
    void cancle();
}
