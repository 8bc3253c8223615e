/*
 * Connects the fields and click handlers of MyAccumulatedIncomeFragment to views inside an already
 * inflated layout. bind looks up each view by id on the given source, casts it where the field
 * needs a narrower type, and stores it in the target. Three views forward their clicks to
 * target.OnClick. unbind clears the same fields so the fragment stops holding views once its
 * layout is released.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.beltaro.R;

public class MyAccumulatedIncomeFragment$$ViewBinder<T extends MyAccumulatedIncomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once when the id is absent from source. The quoted
   * description names the field or method that needed it, so a missing view shows up as an error
   * during binding instead of a later null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate steps so that a view of the wrong type is reported against the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_month_income, "field 'tvMonthIncome'");
    target.tvMonthIncome = finder.castView(view, R.id.tv_month_income, "field 'tvMonthIncome'");
    view = finder.findRequiredView(source, R.id.tv_month_already_income, "field 'tvMonthAlreadyIncome'");
    target.tvMonthAlreadyIncome = finder.castView(view, R.id.tv_month_already_income, "field 'tvMonthAlreadyIncome'");
    view = finder.findRequiredView(source, R.id.tv_month_wait_income, "field 'tvMonthWaitIncome'");
    target.tvMonthWaitIncome = finder.castView(view, R.id.tv_month_wait_income, "field 'tvMonthWaitIncome'");
    view = finder.findRequiredView(source, R.id.tv_before_month_income, "field 'tvBeforeMonthIncome'");
    target.tvBeforeMonthIncome = finder.castView(view, R.id.tv_before_month_income, "field 'tvBeforeMonthIncome'");
    view = finder.findRequiredView(source, R.id.ll_already_income, "field 'llAlreadyIncome'");
    target.llAlreadyIncome = finder.castView(view, R.id.ll_already_income, "field 'llAlreadyIncome'");
    view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // lineOne, lineTwo and arrow are declared as plain View, so the found view is stored without a
    // cast.
    target.lineOne = view;
    view = finder.findRequiredView(source, R.id.ll_wait_income, "field 'llWaitIncome'");
    target.llWaitIncome = finder.castView(view, R.id.ll_wait_income, "field 'llWaitIncome'");
    view = finder.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.lineTwo = view;
    view = finder.findRequiredView(source, R.id.pieChart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pieChart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
    // This id serves both a field and the click method, which is why its description names both.
    view = finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'OnClick'");
    target.llNoLogin = finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
    // The debouncing listener drops a click that follows another too closely, before
    // target.OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_has_login, "field 'llHasLogin'");
    target.llHasLogin = finder.castView(view, R.id.ll_has_login, "field 'llHasLogin'");
    view = finder.findRequiredView(source, R.id.ll_order_tips, "field 'llOrderTips' and method 'OnClick'");
    target.llOrderTips = finder.castView(view, R.id.ll_order_tips, "field 'llOrderTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_tips, "field 'tvOrderTips'");
    target.tvOrderTips = finder.castView(view, R.id.tv_order_tips, "field 'tvOrderTips'");
    // ll_month_income only takes a click listener and is never stored, so unbind has no field to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_month_income, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on their views and keep a
   * reference to target until those views go away.
   */
  @Override public void unbind(T target) {
    target.tvMonthIncome = null;
    target.tvMonthAlreadyIncome = null;
    target.tvMonthWaitIncome = null;
    target.tvBeforeMonthIncome = null;
    target.llAlreadyIncome = null;
    target.lineOne = null;
    target.llWaitIncome = null;
    target.lineTwo = null;
    target.mChart = null;
    target.arrow = null;
    target.llNoLogin = null;
    target.llHasLogin = null;
    target.llOrderTips = null;
    target.tvOrderTips = null;
  }
}
