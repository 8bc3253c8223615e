/*
 * Stand-in for the shizhefei view library's fragment tabs helper (indicator.c): written from this
 * app's calls; not the original. An IndicatorViewPager whose pages are fragments, given by the
 * adapter c.a.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class c extends IndicatorViewPager {

    public c(FixedIndicatorView indicatorView, ViewPager viewPager) {
        super(indicatorView, viewPager);
    }

    public void a(a adapter) {
        setAdapter(adapter);
    }

    /**
     * Gives the tab count (a()), the tab views and the fragment of each page.
     */
    public static abstract class a implements IndicatorPagerAdapter {

        private final FragmentPagerAdapter pagerAdapter;

        public a(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return a.this.a(position);
                }

                @Override
                public int getCount() {
                    return a.this.a();
                }
            };
        }

        public abstract int a();

        public abstract View a(int position, View convertView, ViewGroup container);

        public abstract Fragment a(int position);

        @Override
        public int getCount() {
            return a();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return a(position, convertView, container);
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
