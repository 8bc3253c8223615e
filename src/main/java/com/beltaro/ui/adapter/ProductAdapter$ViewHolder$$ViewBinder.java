/*
 * Binds each view field of ProductAdapter.ViewHolder to the view with the matching id inside a
 * row, and clears those fields again. bind takes the row view as source and looks up every field
 * through findRequiredView, so a layout that lacks any of the eleven ids fails while binding
 * instead of leaving a null field. castView then checks each view against the type its field
 * declares, such as RoundTextView for btnInvest and LabelView for tagLabel. unbind sets the same
 * eleven fields back to null so the holder no longer references the row's views.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.LabelView;
import com.beltaro.widget.RoundTextView;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id is used only to describe the failure when a view is
   * missing or has the wrong type. The single local view is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_pro_title, "field 'tvProTitle'");
    target.tvProTitle = (TextView) finder.castView(view, R.id.tv_pro_title, "field 'tvProTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_join_persons, "field 'tvJoinPersons'");
    target.tvJoinPersons = (TextView) finder.castView(view, R.id.tv_join_persons, "field 'tvJoinPersons'");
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
    view = (View) finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest'");
    target.btnInvest = (RoundTextView) finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    // Both rlLoanItem and llLoansItem are cast to RelativeLayout. The adapter colors the first and
    // attaches its click listener to the second.
    view = (View) finder.findRequiredView(source, R.id.rl_loan_item, "field 'rlLoanItem'");
    target.rlLoanItem = (RelativeLayout) finder.castView(view, R.id.rl_loan_item, "field 'rlLoanItem'");
    view = (View) finder.findRequiredView(source, R.id.ll_loans_item, "field 'llLoansItem'");
    target.llLoansItem = (RelativeLayout) finder.castView(view, R.id.ll_loans_item, "field 'llLoansItem'");
    view = (View) finder.findRequiredView(source, R.id.tagLabel, "field 'tagLabel'");
    target.tagLabel = (LabelView) finder.castView(view, R.id.tagLabel, "field 'tagLabel'");
  }

  /**
   * After this runs, every field of the holder is null, so any use of it in getView would throw
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvProTitle = null;
    target.tvJoinPersons = null;
    target.tvInterest = null;
    target.tvInterest2 = null;
    target.tvPer = null;
    target.tvLoanMonths = null;
    target.tvMonthDay = null;
    target.btnInvest = null;
    target.rlLoanItem = null;
    target.llLoansItem = null;
    target.tagLabel = null;
  }
}
