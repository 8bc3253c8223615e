/*
 * Stand-in for the shizhefei MVC list library's data source (a_2): written from this app's calls;
 * not the original.
 */
package com.shizhefei.a;

public interface a_2<DATA> {

    /**
     * Loads the first page again (refresh) and sends the result to sender.
     */
    k a(l<DATA> sender) throws Exception;

    /**
     * Loads the next page (load more) and sends the result to sender.
     */
    k b(l<DATA> sender) throws Exception;

    /**
     * Whether a further page can be loaded.
     */
    boolean a();
}
