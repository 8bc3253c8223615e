/*
 * Assigns OrderListActivity's title bar and pull-to-refresh layout fields from view ids in source,
 * and unbind sets both back to null. findRequiredView raises an error naming the quoted field when
 * an id is missing.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.mPtrFrameLayout = null;
  }
}
