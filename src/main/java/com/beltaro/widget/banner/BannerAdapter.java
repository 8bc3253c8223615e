/*
 * Base pager adapter whose pages are plain views. instantiateItem asks the subclass for a view,
 * adds it to the pager's container and returns that same view as the page key, so isViewFromObject
 * compares by identity and destroyItem removes exactly that view.
 */
package com.beltaro.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of a SliderBanner: subclasses give each page's view and map a pager position to
 * the item it shows.
 */
public abstract class BannerAdapter extends PagerAdapter {

    /**
     * Called once per page being built; the view is added straight to the container, so it must
     * not already have a parent.
     */
    public abstract View getView(LayoutInflater inflater, int position);

    /**
     * The item index a pager position shows; the dots mark this one.
     */
    public int getRealPosition(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after notifyDataSetChanged, since the items may have changed.
        return POSITION_NONE;
    }
}
