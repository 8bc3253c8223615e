/*
 * Stand-in for the shizhefei MVC list library's state listener (i): written from this app's
 * calls; not the original. Told when a refresh starts and when it ends.
 */
package com.shizhefei.a;

public interface i<DATA> {

    /**
     * A refresh has started.
     */
    void a(b_2<DATA> adapter);

    /**
     * A refresh has ended; result is null when it failed.
     */
    void a(b_2<DATA> adapter, DATA result);
}
