/*
 * Binds the vertical pager of ScatterLoansInfoActivityNew: bind looks up R.id.viewpager in source
 * and assigns it to viewPager, failing with the quoted field description if it is absent; unbind
 * clears the reference.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.verticalviewpager.VerticalViewPager;

public class ScatterLoansInfoActivityNew$$ViewBinder<T extends ScatterLoansInfoActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
