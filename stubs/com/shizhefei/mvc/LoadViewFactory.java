/*
 * Stand-in for the shizhefei MVC list library's load-view factory: written from this app's
 * calls; not the original. It makes the list footer (LoadMoreFooter) and the view that covers the
 * list while loading, when empty or after a failure (ListCover).
 */
package com.shizhefei.mvc;

import android.view.View;

public interface LoadViewFactory {

    LoadMoreFooter makeLoadMoreFooter();

    ListCover makeListCover();

    /**
     * Adds a footer to the list.
     */
    interface FooterAdder {

        /**
         * Inflates the layout, adds it as the list footer and returns it.
         */
        View addFooter(int layoutId);
    }

    /**
     * The load-more footer.
     */
    interface LoadMoreFooter {

        /**
         * Called once: the footer is made through footViewHolder; onClickRefreshListener loads
         * more.
         */
        void setUp(FooterAdder footViewHolder, View.OnClickListener onClickRefreshListener);

        /**
         * More can be loaded.
         */
        void showMore();

        /**
         * Loading more.
         */
        void showLoadingMore();

        /**
         * Loading more failed.
         */
        void showLoadMoreFailed(Exception e);

        /**
         * Nothing more to load.
         */
        void showNoMore();
    }

    /**
     * The view shown in place of the list.
     */
    interface ListCover {

        /**
         * Called once: switchView is the view to cover; onClickRefreshListener loads again.
         */
        void setUp(View switchView, View.OnClickListener onClickRefreshListener);

        /**
         * Shows the list again.
         */
        void showList();

        /**
         * Loading, with no rows yet.
         */
        void showLoading();

        /**
         * The load failed with no rows to show.
         */
        void showFailed(Exception e);

        /**
         * The load gave no rows.
         */
        void showEmpty();

        /**
         * The load failed while rows are shown.
         */
        void showFailedOverRows(Exception e);
    }
}
