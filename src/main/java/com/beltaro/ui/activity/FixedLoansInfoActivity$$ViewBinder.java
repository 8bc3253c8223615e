/*
 * Lets ButterKnife bind and unbind FixedLoansInfoActivity's viewPager field. bind finds the
 * required R.id.viewpager view, casts it and stores it, and unbind sets the field back to null.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.verticalviewpager.VerticalViewPager;

public class FixedLoansInfoActivity$$ViewBinder<T extends FixedLoansInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    }

    @Override public void unbind(T target) {
        target.viewPager = null;
    }
}
