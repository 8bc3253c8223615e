/*
 * Stand-in for the shizhefei MVC list library's list helper (g): written from this app's calls;
 * not the original. It ties a data source (a_2), an adapter (b_2) and a ListView together:
 * refresh (a()), load more when the list is scrolled to its end or the footer is tapped, and the
 * loading, empty and error views made by the load-view factory set through g.a(e). A refresh view
 * (see com.beltaro.widget.PtrDataLoader) extends it.
 */
package com.shizhefei.a;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class g<DATA> {

    private static e loadViewFactory;

    private final ListView listView;
    private final e.c loadView;
    private final e.b loadMoreView;
    private a_2<DATA> dataSource;
    private b_2<DATA> adapter;
    private i<DATA> stateListener;
    /** The sender of the load now running, or null when none runs. */
    private l<DATA> currentSender;
    private k requestHandle;
    private boolean hasMore;

    /**
     * Sets the load-view factory used by the helpers created after this call.
     */
    public static void a(e factory) {
        loadViewFactory = factory;
    }

    /**
     * listView shows the rows; switchView is the view that the loading, empty and error views
     * take the place of.
     */
    protected g(final ListView listView, View switchView) {
        this.listView = listView;
        loadView = loadViewFactory.b();
        loadView.a(switchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        loadMoreView = loadViewFactory.a();
        loadMoreView.a(new e.a() {
            @Override
            public View a(int layoutId) {
                View footer = LayoutInflater.from(listView.getContext()).inflate(layoutId, listView, false);
                listView.addFooterView(footer, null, false);
                return footer;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row (the footer) is on screen.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public void a(a_2<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public void a(b_2<DATA> adapter) {
        this.adapter = adapter;
        listView.setAdapter((ListAdapter) adapter);
    }

    public void a(i<DATA> stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Loads the first page again; a load still running is dropped.
     */
    public void a() {
        refresh();
    }

    /**
     * Whether a refresh or a load of more rows is running.
     */
    public boolean d() {
        return currentSender != null;
    }

    /**
     * Cancels the load still running; its result is dropped.
     */
    public void c() {
        cancelRequest();
    }

    /**
     * Called when a refresh has ended, successfully or not.
     */
    protected void onRefreshComplete() {
    }

    private boolean isEmpty() {
        return ((ListAdapter) adapter).isEmpty();
    }

    private void cancelRequest() {
        if (requestHandle != null) {
            requestHandle.cancle();
        }
        requestHandle = null;
        currentSender = null;
    }

    private void refresh() {
        cancelRequest();
        l<DATA> sender = new l<DATA>() {
            @Override
            public void a(DATA data) {
                onRefreshResult(this, data, null);
            }

            @Override
            public void a(Exception e) {
                onRefreshResult(this, null, e);
            }
        };
        currentSender = sender;
        if (stateListener != null) {
            stateListener.a(adapter);
        }
        if (isEmpty()) {
            loadView.a();
        }
        try {
            k handle = dataSource.a(sender);
            if (currentSender == sender) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.a(e);
        }
    }

    private void onRefreshResult(l<DATA> sender, DATA data, Exception error) {
        if (sender != currentSender) {
            return;
        }
        currentSender = null;
        requestHandle = null;
        if (error == null) {
            adapter.a(data, true);
            if (isEmpty()) {
                loadView.b();
            } else {
                loadView.c();
            }
            hasMore = dataSource.a();
            if (hasMore) {
                loadMoreView.a();
            } else {
                loadMoreView.b();
            }
        } else if (isEmpty()) {
            loadView.a(error);
        } else {
            loadView.b(error);
        }
        onRefreshComplete();
        if (stateListener != null) {
            stateListener.a(adapter, data);
        }
    }

    private void loadMore() {
        if (!hasMore || currentSender != null || isEmpty()) {
            return;
        }
        l<DATA> sender = new l<DATA>() {
            @Override
            public void a(DATA data) {
                onLoadMoreResult(this, data, null);
            }

            @Override
            public void a(Exception e) {
                onLoadMoreResult(this, null, e);
            }
        };
        currentSender = sender;
        loadMoreView.c();
        try {
            k handle = dataSource.b(sender);
            if (currentSender == sender) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.a(e);
        }
    }

    private void onLoadMoreResult(l<DATA> sender, DATA data, Exception error) {
        if (sender != currentSender) {
            return;
        }
        currentSender = null;
        requestHandle = null;
        if (error == null) {
            adapter.a(data, false);
            hasMore = dataSource.a();
            if (hasMore) {
                loadMoreView.a();
            } else {
                loadMoreView.b();
            }
        } else {
            loadMoreView.a(error);
        }
    }
}
