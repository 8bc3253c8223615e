/*
 * Stand-in for the shizhefei MVC list library's load-view factory (e): written from this app's
 * calls; not the original. It makes the list footer (b) and the view that covers the list while
 * loading, when empty or after a failure (c).
 */
package com.shizhefei.a;

import android.view.View;

public interface e {

    b a();

    c b();

    /**
     * Adds a footer to the list.
     */
    interface a {

        /**
         * Inflates the layout, adds it as the list footer and returns it.
         */
        View a(int layoutId);
    }

    /**
     * The load-more footer.
     */
    interface b {

        /**
         * Called once: the footer is made through footViewHolder; onClickRefreshListener loads
         * more.
         */
        void a(a footViewHolder, View.OnClickListener onClickRefreshListener);

        /**
         * More can be loaded.
         */
        void a();

        /**
         * Loading more.
         */
        void c();

        /**
         * Loading more failed.
         */
        void a(Exception e);

        /**
         * Nothing more to load.
         */
        void b();
    }

    /**
     * The view shown in place of the list.
     */
    interface c {

        /**
         * Called once: switchView is the view to cover; onClickRefreshListener loads again.
         */
        void a(View switchView, View.OnClickListener onClickRefreshListener);

        /**
         * Shows the list again.
         */
        void c();

        /**
         * Loading, with no rows yet.
         */
        void a();

        /**
         * The load failed with no rows to show.
         */
        void a(Exception e);

        /**
         * The load gave no rows.
         */
        void b();

        /**
         * The load failed while rows are shown.
         */
        void b(Exception e);
    }
}
