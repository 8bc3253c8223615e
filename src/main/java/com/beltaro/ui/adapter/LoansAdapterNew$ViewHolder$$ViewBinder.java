/*
 * Looks up each widget of one loan list row by resource id and stores it in the matching field of
 * a LoansAdapterNew.ViewHolder, and clears those fields again on unbind. For each field, bind
 * calls ButterKnife's Finder twice. findRequiredView throws when the id is absent under the source
 * view. castView then converts the result to the field's declared type. The quoted field text is
 * only used in those error messages. The holder's constructor triggers bind, so every field is set
 * before getView reads it.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.LabelView;
import com.beltaro.widget.RoundTextView;

public class LoansAdapterNew$ViewHolder$$ViewBinder<T extends LoansAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row root passed to ButterKnife.bind in the ViewHolder constructor. One
   * local view variable is reused for every lookup, and each result is cast and assigned
   * immediately.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pro_title, "field 'tvProTitle'");
    target.tvProTitle = finder.castView(view, R.id.tv_pro_title, "field 'tvProTitle'");
    view = finder.findRequiredView(source, R.id.tv_join_persons, "field 'tvJoinPersons'");
    target.tvJoinPersons = finder.castView(view, R.id.tv_join_persons, "field 'tvJoinPersons'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.tv_interest_2, "field 'tvInterest2'");
    target.tvInterest2 = finder.castView(view, R.id.tv_interest_2, "field 'tvInterest2'");
    view = finder.findRequiredView(source, R.id.tv_per, "field 'tvPer'");
    target.tvPer = finder.castView(view, R.id.tv_per, "field 'tvPer'");
    view = finder.findRequiredView(source, R.id.tv_loan_months, "field 'tvLoanMonths'");
    target.tvLoanMonths = finder.castView(view, R.id.tv_loan_months, "field 'tvLoanMonths'");
    view = finder.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay'");
    target.tvMonthDay = finder.castView(view, R.id.tv_month_day, "field 'tvMonthDay'");
    view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest'");
    target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    view = finder.findRequiredView(source, R.id.rl_loan_item, "field 'rlLoanItem'");
    target.rlLoanItem = finder.castView(view, R.id.rl_loan_item, "field 'rlLoanItem'");
    view = finder.findRequiredView(source, R.id.ll_loans_item, "field 'llLoansItem'");
    target.llLoansItem = finder.castView(view, R.id.ll_loans_item, "field 'llLoansItem'");
    // Unlike the other lookups, this one resolves to the custom LabelView, so castView must
    // succeed against that type rather than a TextView.
    view = finder.findRequiredView(source, R.id.tagLabel, "field 'tagLabel'");
    target.tagLabel = finder.castView(view, R.id.tagLabel, "field 'tagLabel'");
  }

  /**
   * Nulls the same eleven fields that bind assigns, so the holder no longer references the row's
   * views; reading any of them afterwards yields null.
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
