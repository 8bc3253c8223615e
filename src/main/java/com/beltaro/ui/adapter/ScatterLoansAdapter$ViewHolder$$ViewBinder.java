/*
 * Binds each view field of ScatterLoansAdapter.ViewHolder to the view with the matching id inside
 * a row, and clears those fields again. Every lookup goes through findRequiredView, so a row
 * layout missing any of the eleven ids fails while binding, and castView checks each view against
 * its declared type, such as ProgressBar for mProgressBar. unbind nulls the same eleven fields so
 * the holder releases the row's views.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.RoundTextView;

public class ScatterLoansAdapter$ViewHolder$$ViewBinder<T extends ScatterLoansAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id only describes the failure when a view is missing or
   * has the wrong type. One local view is reused for each lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_pro_title, "field 'tvProTitle'");
    target.tvProTitle = (TextView) finder.castView(view, R.id.tv_pro_title, "field 'tvProTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = (TextView) finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = (View) finder.findRequiredView(source, R.id.tv_interest_2, "field 'tvInterest2'");
    target.tvInterest2 = (TextView) finder.castView(view, R.id.tv_interest_2, "field 'tvInterest2'");
    view = (View) finder.findRequiredView(source, R.id.tv_per, "field 'tvPer'");
    target.tvPer = (TextView) finder.castView(view, R.id.tv_per, "field 'tvPer'");
    view = (View) finder.findRequiredView(source, R.id.tv_loan_months, "field 'tvLoanMonths'");
    target.tvLoanMonths = (TextView) finder.castView(view, R.id.tv_loan_months, "field 'tvLoanMonths'");
    view = (View) finder.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay'");
    target.tvMonthDay = (TextView) finder.castView(view, R.id.tv_month_day, "field 'tvMonthDay'");
    view = (View) finder.findRequiredView(source, R.id.tv_interest_name, "field 'tvInterestName'");
    target.tvInterestName = (TextView) finder.castView(view, R.id.tv_interest_name, "field 'tvInterestName'");
    view = (View) finder.findRequiredView(source, R.id.tv_deadline_name, "field 'tvDeadlineName'");
    target.tvDeadlineName = (TextView) finder.castView(view, R.id.tv_deadline_name, "field 'tvDeadlineName'");
    view = (View) finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest'");
    target.btnInvest = (RoundTextView) finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    // The id progress maps to the field mProgressBar, so the id and field names differ here.
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.llItemAll, "field 'llItemAll'");
    target.llItemAll = (RelativeLayout) finder.castView(view, R.id.llItemAll, "field 'llItemAll'");
  }

  /**
   * Once this runs, every holder field is null, and getView would throw NullPointerException on
   * this holder until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvProTitle = null;
    target.tvInterest = null;
    target.tvInterest2 = null;
    target.tvPer = null;
    target.tvLoanMonths = null;
    target.tvMonthDay = null;
    target.tvInterestName = null;
    target.tvDeadlineName = null;
    target.btnInvest = null;
    target.mProgressBar = null;
    target.llItemAll = null;
  }
}
