/*
 * Connects ScatterLoansListActivity to its layout. bind resolves six required views by id and
 * casts them into the matching fields, then attaches click listeners to three views that all
 * forward to the target's OnClick. Each lookup fails with the quoted field or method description
 * when the id is missing from source. unbind nulls the six view fields but leaves the click
 * listeners on the views.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ScatterLoansListActivity$$ViewBinder<T extends ScatterLoansListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llBar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.llBar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_income, "field 'ivIncome'");
    target.ivIncome = finder.castView(view, R.id.iv_income, "field 'ivIncome'");
    view = finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'");
    target.ivDate = finder.castView(view, R.id.iv_date, "field 'ivDate'");
    // tv_multiple, ll_income and ll_date are looked up only to attach click listeners and are not
    // stored on the target.
    view = finder.findRequiredView(source, R.id.tv_multiple, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_income, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_date, "method 'OnClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llBar = null;
    target.mTitlebar = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
    target.ivIncome = null;
    target.ivDate = null;
  }
}
