/*
 * Stand-in for the shizhefei view library's FixedIndicatorView: written from this app's calls; not
 * the original. A row of tab views sharing the width, one of them selected; tapping a tab turns
 * the ViewPager it is tied to (see IndicatorViewPager) to that page.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorSlideBar;

public class FixedIndicatorView extends LinearLayout {

    private ColorSlideBar scrollBar;
    private TabTextStyler textStyler;
    private int currentItem;
    private ViewPager viewPager;

    public FixedIndicatorView(Context context) {
        super(context);
        init();
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets the bar drawn under the selected tab.
     */
    public void setSlideBar(ColorSlideBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    /**
     * Sets the text size and colour of the selected and the other tabs.
     */
    public void setTextStyler(TabTextStyler textStyler) {
        this.textStyler = textStyler;
        updateTabs();
    }

    /**
     * The tab view at position.
     */
    public View getTabView(int position) {
        return getChildAt(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Fills the row with the adapter's tab views; a tap on a tab turns viewPager to its page.
     */
    void setTabs(IndicatorViewPager.IndicatorPagerAdapter adapter, ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            View tab = adapter.getViewForTab(position, null, this);
            final int tabPosition = position;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FixedIndicatorView.this.viewPager.setCurrentItem(tabPosition);
                }
            });
            addView(tab);
            // The tabs share the width of the row.
            ((LayoutParams) tab.getLayoutParams()).weight = 1;
        }
        updateTabs();
    }

    void setCurrentItem(int position) {
        currentItem = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int position = 0; position < getChildCount(); position++) {
            View tab = getChildAt(position);
            tab.setSelected(position == currentItem);
            if (textStyler != null) {
                textStyler.apply(tab, position == currentItem);
            }
        }
        invalidate();
    }

    /**
     * The bar is drawn only under the selected tab, so it jumps to a tab once its page is
     * selected; the library's indicator instead slides its bar along while the pages are being
     * swiped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(currentItem);
        if (scrollBar != null && tab != null) {
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
