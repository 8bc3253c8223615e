/*
 * Fills a ViewHolder's imageView and tips fields from a row view by resource id and clears them
 * again on unbind.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.beltaro.R;

public class ActBannerAdapter$ViewHolder$$ViewBinder<T extends ActBannerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field in the
        // message.
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing both fields drops the holder's references to the row's views.
        target.imageView = null;
        target.tips = null;
    }
}
