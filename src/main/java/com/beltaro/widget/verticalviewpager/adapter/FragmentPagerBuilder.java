/*
 * Collects fragments in the order they are added and turns them into a FragmentPagerAdapter whose
 * page n is the n-th fragment added. add can be chained, and build can be called more than once.
 */
package com.beltaro.widget.verticalviewpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a pager adapter from fragments given in page order.
 */
public class FragmentPagerBuilder {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentPagerBuilder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentPagerBuilder add(Fragment fragment) {
        fragments.add(fragment);
        return this;
    }

    public FragmentPagerAdapter build() {
        // The list is copied, so fragments added after build do not change this adapter's page
        // count; a position past the end makes pages.get throw IndexOutOfBoundsException.
        final List<Fragment> pages = new ArrayList<>(fragments);
        return new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        };
    }
}
