/*
 * Stand-in for the shizhefei MVC list library's result sender (l): written from this app's calls;
 * not the original. A data source hands its result, or the failure, to the sender it was given.
 */
package com.shizhefei.a;

public interface l<DATA> {

    /**
     * Delivers the loaded data.
     */
    void a(DATA data);

    /**
     * Delivers a failure.
     */
    void a(Exception e);
}
