/*
 * Pairs a row of tabs with fragments by index. setTabData builds one weighted TextView per item,
 * adds every fragment to the container in one transaction and selects tab 0. Selecting a tab
 * restyles all tabs and commits a transaction that shows the chosen fragment and hides the rest,
 * so every fragment stays added. Taps go through onTabClick, which sends a tap on the current tab
 * to onTabReselect and lets onTabSelect veto a change.
 */
package com.beltaro.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.widget.tablayout.listener.TabItem;
import com.beltaro.widget.tablayout.listener.TabSelectListener;

import java.util.ArrayList;

/**
 * Row of equal-width text tabs, each showing one fragment in a container; only the current tab's
 * fragment is shown. A tap asks the TabSelectListener first, and a false answer keeps the current
 * tab.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    /**
     * One view per tab, in the same order as fragments; index i in each list belongs together.
     */
    private final ArrayList<TextView> tabViews = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private TabSelectListener tabSelectListener;
    private int currentTab = 0;

    public CommonTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per item and adds the fragments (same order) to the container, showing the
     * first.
     */
    public void setTabData(ArrayList<TabItem> tabItems, FragmentManager fragmentManager, int containerId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        removeAllViews();
        tabViews.clear();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabItems.size(); i++) {
            // Copied to a final local so each click listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabItems.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabViews.add(tab);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Items and fragments must match in count, since setCurrentTab walks both lists by index.
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        // Commits run in order, so setCurrentTab's show and hide run after these adds.
        transaction.commit();
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    private void onTabClick(int position) {
        // Tapping the current tab never changes the selection, and the reselect result is ignored.
        if (position == currentTab) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselect(position);
            }
            return;
        }
        // With no listener every tap switches tabs; with a listener, only a true answer does.
        if (tabSelectListener == null || tabSelectListener.onTabSelect(position)) {
            setCurrentTab(position);
        }
    }

    private void setCurrentTab(int position) {
        // Recorded first, so later taps compare against the new tab.
        currentTab = position;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }
}
