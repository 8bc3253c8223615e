/*
 * Wires the views of a ProductOrder screen to its fields and releases them again. bind looks up
 * each required view by its resource id in the given source, casts it to the field's type and
 * stores it on the target, while unbind clears the same sixteen fields. The source must already
 * contain every one of these ids when bind runs.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

/**
 * The type bound T lets one binder serve ProductOrder or any subclass, since it only touches
 * fields declared on ProductOrder.
 */
public class ProductOrder$$ViewBinder<T extends ProductOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the activity or a root view; the string passed
   * with each id names the field for the error that findRequiredView or castView raises when the
   * view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for each lookup, and each pair finds, then casts and assigns, so
    // a missing view stops binding at that id and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'");
    target.llKeyBoard = finder.castView(view, R.id.ll_keyboard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_product_title, "field 'tvProductTitle'");
    target.tvProductTitle = finder.castView(view, R.id.tv_product_title, "field 'tvProductTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_interest, "field 'tvProductInterest'");
    target.tvProductInterest = finder.castView(view, R.id.tv_product_interest, "field 'tvProductInterest'");
    view = finder.findRequiredView(source, R.id.tv_product_interest_tip, "field 'tvProductInterestTip'");
    target.tvProductInterestTip = finder.castView(view, R.id.tv_product_interest_tip, "field 'tvProductInterestTip'");
    view = finder.findRequiredView(source, R.id.tv_product_date, "field 'tvProductDate'");
    target.tvProductDate = finder.castView(view, R.id.tv_product_date, "field 'tvProductDate'");
    view = finder.findRequiredView(source, R.id.tv_product_investamount, "field 'tvProductInvestamount'");
    target.tvProductInvestamount = finder.castView(view, R.id.tv_product_investamount, "field 'tvProductInvestamount'");
    view = finder.findRequiredView(source, R.id.tv_product_coupon, "field 'tvProductCoupon'");
    target.tvProductCoupon = finder.castView(view, R.id.tv_product_coupon, "field 'tvProductCoupon'");
    view = finder.findRequiredView(source, R.id.tv_available_amount, "field 'tvAvailableAmount'");
    target.tvAvailableAmount = finder.castView(view, R.id.tv_available_amount, "field 'tvAvailableAmount'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvPayAmount'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_check_bank_limit, "field 'tvCheckBankLimit'");
    target.tvCheckBankLimit = finder.castView(view, R.id.tv_check_bank_limit, "field 'tvCheckBankLimit'");
    view = finder.findRequiredView(source, R.id.ll_bank_select, "field 'llBankSelect'");
    target.llBankSelect = finder.castView(view, R.id.ll_bank_select, "field 'llBankSelect'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
  }

  /**
   * Clears the references so the target stops holding the view hierarchy once it is released; the
   * views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.llKeyBoard = null;
    target.scrollView = null;
    target.titlebar = null;
    target.tvProductTitle = null;
    target.tvProductInterest = null;
    target.tvProductInterestTip = null;
    target.tvProductDate = null;
    target.tvProductInvestamount = null;
    target.tvProductCoupon = null;
    target.tvAvailableAmount = null;
    target.tvPayAmount = null;
    target.etCardNumber = null;
    target.tvCheckBankLimit = null;
    target.llBankSelect = null;
    target.tvNext = null;
    target.llCoupon = null;
  }
}
