/*
 * Fills DiscoverNoteFragment's pull-to-refresh layout field from source, where findRequiredView
 * fails if the id is missing, and unbind nulls the field again.
 */
package com.beltaro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

public class DiscoverNoteFragment$$ViewBinder<T extends DiscoverNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
  }
}
