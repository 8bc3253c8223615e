/*
 * Stand-in for the shizhefei MVC list library's result sender: written from this app's calls;
 * not the original. A data source hands its result, or the failure, to the sender it was given.
 */
package com.shizhefei.mvc;

public interface ResultSender<DATA> {

    /**
     * Delivers the loaded data.
     */
    void sendResult(DATA data);

    /**
     * Delivers a failure.
     */
    void sendFailure(Exception e);
}
