/*
 * bind looks up the title bar and the pull-to-refresh layout by id and casts each into the
 * matching field of ActBannerActivity; unbind sets both fields back to null.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ActBannerActivity$$ViewBinder<T extends com.beltaro.ui.activity.ActBannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so the source must
    // already contain both ids when bind runs.
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = (View) finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.mPtrFrameLayout = null;
  }
}
