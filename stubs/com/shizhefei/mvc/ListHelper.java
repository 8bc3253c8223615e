/*
 * Stand-in for the shizhefei MVC list library's list helper: written from this app's calls;
 * not the original. It ties a data source, an adapter and a ListView together: refresh(), load
 * more when the list is scrolled to its end or the footer is tapped, and the loading, empty and
 * error views made by the load-view factory set through setLoadViewFactory. A refresh view
 * (see com.beltaro.widget.PtrDataLoader) extends it.
 */
package com.shizhefei.mvc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListHelper<DATA> {

    private static LoadViewFactory loadViewFactory;

    private final ListView listView;
    private final LoadViewFactory.ListCover loadView;
    private final LoadViewFactory.LoadMoreFooter loadMoreView;
    private ListDataSource<DATA> dataSource;
    private ListDataAdapter<DATA> adapter;
    private RefreshStateListener<DATA> stateListener;
    /** The sender of the load now running, or null when none runs. */
    private ResultSender<DATA> currentSender;
    private RequestHandle requestHandle;
    private boolean hasMore;

    /**
     * Sets the load-view factory used by the helpers created after this call.
     */
    public static void setLoadViewFactory(LoadViewFactory factory) {
        loadViewFactory = factory;
    }

    /**
     * listView shows the rows; switchView is the view that the loading, empty and error views
     * take the place of.
     */
    protected ListHelper(final ListView listView, View switchView) {
        this.listView = listView;
        loadView = loadViewFactory.makeListCover();
        loadView.setUp(switchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        loadMoreView = loadViewFactory.makeLoadMoreFooter();
        loadMoreView.setUp(new LoadViewFactory.FooterAdder() {
            @Override
            public View addFooter(int layoutId) {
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

    public void setDataSource(ListDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(ListDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        listView.setAdapter((ListAdapter) adapter);
    }

    public void setStateListener(RefreshStateListener<DATA> stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Whether a refresh or a load of more rows is running.
     */
    public boolean isLoading() {
        return currentSender != null;
    }

    /**
     * Cancels the load still running; its result is dropped.
     */
    public void cancel() {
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

    /**
     * Loads the first page again; a load still running is dropped.
     */
    public void refresh() {
        cancelRequest();
        ResultSender<DATA> sender = new ResultSender<DATA>() {
            @Override
            public void sendResult(DATA data) {
                onRefreshResult(this, data, null);
            }

            @Override
            public void sendFailure(Exception e) {
                onRefreshResult(this, null, e);
            }
        };
        currentSender = sender;
        if (stateListener != null) {
            stateListener.onRefreshStarted(adapter);
        }
        if (isEmpty()) {
            loadView.showLoading();
        }
        try {
            RequestHandle handle = dataSource.refresh(sender);
            if (currentSender == sender) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.sendFailure(e);
        }
    }

    private void onRefreshResult(ResultSender<DATA> sender, DATA data, Exception error) {
        if (sender != currentSender) {
            return;
        }
        currentSender = null;
        requestHandle = null;
        if (error == null) {
            adapter.onPageLoaded(data, true);
            if (isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.showList();
            }
            hasMore = dataSource.hasMore();
            if (hasMore) {
                loadMoreView.showMore();
            } else {
                loadMoreView.showNoMore();
            }
        } else if (isEmpty()) {
            loadView.showFailed(error);
        } else {
            loadView.showFailedOverRows(error);
        }
        onRefreshComplete();
        if (stateListener != null) {
            stateListener.onRefreshEnded(adapter, data);
        }
    }

    private void loadMore() {
        if (!hasMore || currentSender != null || isEmpty()) {
            return;
        }
        ResultSender<DATA> sender = new ResultSender<DATA>() {
            @Override
            public void sendResult(DATA data) {
                onLoadMoreResult(this, data, null);
            }

            @Override
            public void sendFailure(Exception e) {
                onLoadMoreResult(this, null, e);
            }
        };
        currentSender = sender;
        loadMoreView.showLoadingMore();
        try {
            RequestHandle handle = dataSource.loadMore(sender);
            if (currentSender == sender) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.sendFailure(e);
        }
    }

    private void onLoadMoreResult(ResultSender<DATA> sender, DATA data, Exception error) {
        if (sender != currentSender) {
            return;
        }
        currentSender = null;
        requestHandle = null;
        if (error == null) {
            adapter.onPageLoaded(data, false);
            hasMore = dataSource.hasMore();
            if (hasMore) {
                loadMoreView.showMore();
            } else {
                loadMoreView.showNoMore();
            }
        } else {
            loadMoreView.showLoadMoreFailed(error);
        }
    }
}
