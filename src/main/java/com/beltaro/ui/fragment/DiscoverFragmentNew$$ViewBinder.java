/*
 * Fills the six view fields of DiscoverFragmentNew from the views found under source and clears
 * them again on unbind. findRequiredView fails with the given field text if an id is missing from
 * the layout. castView converts the found view to the type the field declares. unbind nulls the
 * same six fields so the fragment holds no views once its view is gone.
 */
package com.beltaro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

public class DiscoverFragmentNew$$ViewBinder<T extends DiscoverFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliderBanner, "field 'mSliderBanner'");
    target.mSliderBanner = finder.castView(view, R.id.sliderBanner, "field 'mSliderBanner'");
    view = finder.findRequiredView(source, R.id.topLine, "field 'topLine'");
    // topLine and bottomLine are plain View fields, so they are stored without a cast.
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.iv_no_banner, "field 'ivNoBanner'");
    target.ivNoBanner = finder.castView(view, R.id.iv_no_banner, "field 'ivNoBanner'");
    view = finder.findRequiredView(source, R.id.lineGridView, "field 'mLineGridView'");
    target.mLineGridView = finder.castView(view, R.id.lineGridView, "field 'mLineGridView'");
    view = finder.findRequiredView(source, R.id.iv_evaluating_hint, "field 'evaluatingHint'");
    target.evaluatingHint = finder.castView(view, R.id.iv_evaluating_hint, "field 'evaluatingHint'");
  }

  @Override public void unbind(T target) {
    target.mSliderBanner = null;
    target.topLine = null;
    target.bottomLine = null;
    target.ivNoBanner = null;
    target.mLineGridView = null;
    target.evaluatingHint = null;
  }
}
