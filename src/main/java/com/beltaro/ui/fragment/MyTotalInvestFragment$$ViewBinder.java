/*
 * Looks up the fragment's views in a root source by resource id, stores them in the fragment's
 * fields and routes clicks on four of them to the fragment's single OnClick handler. bind must run
 * once the layout exists. unbind later clears the stored references, so the fragment holds no
 * views after its view is destroyed.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.beltaro.R;

/**
 * Typed to MyTotalInvestFragment or a subclass, so every field and the OnClick method it touches
 * must stay non-private there.
 */
public class MyTotalInvestFragment$$ViewBinder<T extends MyTotalInvestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_current_money, "field 'tvCurrentMoney'");
    target.tvCurrentMoney = finder.castView(view, R.id.tv_current_money, "field 'tvCurrentMoney'");
    view = finder.findRequiredView(source, R.id.tv_regular_money, "field 'tvRegularMoney'");
    target.tvRegularMoney = finder.castView(view, R.id.tv_regular_money, "field 'tvRegularMoney'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pieChart, "field 'mChart'");
    // One lookup serves both the field and the click listener, so the same view object gets both.
    view = finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'OnClick'");
    target.llNoLogin = finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
    // The debouncing listener drops a click that arrives right after another one, before OnClick
    // applies its own per-id fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_has_login, "field 'llHasLogin'");
    target.llHasLogin = finder.castView(view, R.id.ll_has_login, "field 'llHasLogin'");
    view = finder.findRequiredView(source, R.id.ll_order_tips, "field 'llOrderTips' and method 'OnClick'");
    target.llOrderTips = finder.castView(view, R.id.ll_order_tips, "field 'llOrderTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_tips, "field 'tvOrderTips'");
    target.tvOrderTips = finder.castView(view, R.id.tv_order_tips, "field 'tvOrderTips'");
    // This view only gets a click listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_current_money, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_regular_money, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the eight field references; the listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTotalMoney = null;
    target.tvCurrentMoney = null;
    target.tvRegularMoney = null;
    target.mChart = null;
    target.llNoLogin = null;
    target.llHasLogin = null;
    target.llOrderTips = null;
    target.tvOrderTips = null;
  }
}
