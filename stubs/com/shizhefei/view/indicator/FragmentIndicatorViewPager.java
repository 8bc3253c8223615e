/*
 * Stand-in for the shizhefei view library's fragment tabs helper: written from this
 * app's calls; not the original. An IndicatorViewPager whose pages are fragments, given by the
 * adapter FragmentAdapter.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class FragmentIndicatorViewPager extends IndicatorViewPager {

    public FragmentIndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        super(indicatorView, viewPager);
    }

    /**
     * Gives the tab count, the tab views and the fragment of each page.
     */
    public static abstract class FragmentAdapter implements IndicatorPagerAdapter {

        private final FragmentPagerAdapter pagerAdapter;

        public FragmentAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return FragmentAdapter.this.getFragment(position);
                }

                @Override
                public int getCount() {
                    return FragmentAdapter.this.getTabCount();
                }
            };
        }

        public abstract int getTabCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragment(int position);

        @Override
        public int getCount() {
            return getTabCount();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return getTabView(position, convertView, container);
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
