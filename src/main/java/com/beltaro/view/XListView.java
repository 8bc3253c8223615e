/*
 * Turns raw touch moves into header height, and turns a scroll that stops at the end or a footer
 * tap into a load request; both go to one OnRefreshListener. The flags refreshing and loadingMore
 * are the shared state. refreshing blocks header dragging and load-more until stopRefresh.
 * loadingMore blocks repeat load requests until stopLoadMore, or until load-more is switched off.
 * The caller must call the matching stop method after each callback, or that gesture stays locked.
 */
package com.beltaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltaro.R;

/**
 * ListView with pull-down-to-refresh (an XListViewHeader at the top) and load-more (a footer at
 * the bottom, shown while setPullLoadEnable(true)): pulling the header past its full height and
 * letting go asks the listener to refresh; reaching the end of the list, or tapping the footer,
 * asks it to load more. stopRefresh/stopLoadMore end each.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** The header moves by the finger's distance divided by this. */
    private static final float OFFSET_RADIO = 1.8f;

    private XListViewHeader header;
    private View headerContent;
    private TextView headerTime;
    private TextView footerHint;

    private OnRefreshListener refreshListener;
    /**
     * Raw screen Y of the previous touch event; -1 means none is known yet, so the next event only
     * records its position.
     */
    private float lastY = -1;
    private boolean refreshing = false;
    private boolean pullLoadEnable = false;
    private boolean loadingMore = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);

        LinearLayout footer = new LinearLayout(context);
        footerHint = new TextView(context);
        // Footer padding of 12 dp in pixels, e.g. 36 px on a density-3 screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerHint.setPadding(0, padding, 0, padding);
        footerHint.setGravity(android.view.Gravity.CENTER);
        footerHint.setText(R.string.xlistview_footer_hint_normal);
        footerHint.setVisibility(GONE);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer);

        // The list is its own scroll listener, so a scroll that comes to rest at the last row can
        // start load-more.
        super.setOnScrollListener(this);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerHint.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            // Cleared so that a load still pending when the footer is switched off does not block
            // later loads once it is switched back on.
            loadingMore = false;
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(XListViewHeader.STATE_NORMAL);
            // The header shuts at once, with no animation.
            header.setVisiableHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void startLoadMore() {
        // Only one request runs at a time, and none while a refresh runs, so a scroll that stops
        // at the end twice asks only once.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerHint.setText(R.string.xlistview_footer_hint_loading);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is updated on every event, so deltaY is the distance since the previous
                // move, not since touch-down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is dragged only while the list is at its top and the header is either
                // already showing or being pulled down, so an upward move can also shrink a shown
                // header.
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Resistance: a 90 px finger move grows the header by 50 px (90 / 1.8), and a
                    // negative delta shrinks it.
                    int height = (int) (header.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    header.setVisiableHeight(height);
                    header.setState(height > headerContent.getHeight()
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Keeps the first row pinned while the header height changes; returning true
                    // keeps the list from also scrolling by this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any other action, such as lifting the finger or a cancel, ends the drag and
                // chooses between refresh and collapse.
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0 && header.getVisiableHeight() > 0) {
                    // If released past the full content height, the header stays open at exactly
                    // that height while refreshing; if released short of it, the header collapses.
                    if (header.getVisiableHeight() > headerContent.getHeight()) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        header.setVisiableHeight(headerContent.getHeight());
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        header.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter returns the wrapping adapter, whose count includes the header and footer.
        // With 20 rows the count is 22, and load-more starts once position 21, the footer, is
        // visible.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
