/*
 * Binds the grid view and the tips text of a LifePaymentActivity by resource id, and clears both
 * fields when unbinding.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;

public class LifePaymentActivity$$ViewBinder<T extends LifePaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so both views must exist in whichever layout
    // the activity has set.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.showTips, "field 'showTips'");
    target.showTips = finder.castView(view, R.id.showTips, "field 'showTips'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.showTips = null;
  }
}
