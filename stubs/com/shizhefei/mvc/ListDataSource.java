/*
 * Stand-in for the shizhefei MVC list library's data source: written from this app's calls;
 * not the original.
 */
package com.shizhefei.mvc;

public interface ListDataSource<DATA> {

    /**
     * Loads the first page again (refresh) and sends the result to sender.
     */
    RequestHandle refresh(ResultSender<DATA> sender) throws Exception;

    /**
     * Loads the next page (load more) and sends the result to sender.
     */
    RequestHandle loadMore(ResultSender<DATA> sender) throws Exception;

    /**
     * Whether a further page can be loaded.
     */
    boolean hasMore();
}
