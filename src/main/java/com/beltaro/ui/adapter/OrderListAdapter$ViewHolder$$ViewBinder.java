/*
 * Finds each widget of one order list row by resource id and assigns it to the matching field of
 * an OrderListAdapter.ViewHolder, then nulls those fields on unbind. findRequiredView throws when
 * an id is missing from the source view, and castView converts the view to each field's type,
 * which is AutofitTextView for the interest and amount fields and RoundTextView for the two action
 * buttons.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.RoundTextView;
import com.beltaro.widget.autofittextview.AutofitTextView;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row root handed over by the ViewHolder constructor. Each lookup is
   * immediately cast and stored, so one failure stops the remaining assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_title, "field 'tvProductTitle'");
    target.tvProductTitle = finder.castView(view, R.id.tv_product_title, "field 'tvProductTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_interest, "field 'tvProductInterest'");
    target.tvProductInterest = finder.castView(view, R.id.tv_product_interest, "field 'tvProductInterest'");
    view = finder.findRequiredView(source, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    target.tvInvestAmount = finder.castView(view, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    view = finder.findRequiredView(source, R.id.tv_product_surplus_day, "field 'tvProductSurplusDay'");
    target.tvProductSurplusDay = finder.castView(view, R.id.tv_product_surplus_day, "field 'tvProductSurplusDay'");
    view = finder.findRequiredView(source, R.id.tv_product_end_time, "field 'tvProdoctEndTime'");
    target.tvProdoctEndTime = finder.castView(view, R.id.tv_product_end_time, "field 'tvProdoctEndTime'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder'");
    target.tvPayOrder = finder.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'");
  }

  /**
   * Clears exactly the seven fields set by bind.
   */
  @Override public void unbind(T target) {
    target.tvProductTitle = null;
    target.tvProductInterest = null;
    target.tvInvestAmount = null;
    target.tvProductSurplusDay = null;
    target.tvProdoctEndTime = null;
    target.tvCancelOrder = null;
    target.tvPayOrder = null;
  }
}
