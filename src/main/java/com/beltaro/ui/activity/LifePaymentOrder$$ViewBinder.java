/*
 * ButterKnife calls bind with the LifePaymentOrder instance and its source, and it fills seventeen
 * view fields by id: each view is looked up and then cast into its field. unbind sets the same
 * seventeen fields back to null. The two methods must list the same fields, and every id must
 * exist in the layout the activity has set. Otherwise binding fails at once instead of leaving a
 * null field.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

/**
 * Binds the @Bind fields of LifePaymentOrder by id; its clicks are set by hand in onCreate.
 */
public class LifePaymentOrder$$ViewBinder<T extends LifePaymentOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether the source is an Activity or a View. findRequiredView throws when an
   * id is missing, and the field name in the last argument appears in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lookup and cast must use the same
    // id, or a field gets the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'");
    // castView casts to the declared type of llKeyBoard. If the layout's ll_keyboard is a
    // different class, binding fails here with an error naming that field, instead of a
    // ClassCastException later.
    target.llKeyBoard = finder.castView(view, R.id.ll_keyboard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_number_tips, "field 'tvNumberTips'");
    target.tvNumberTips = finder.castView(view, R.id.tv_number_tips, "field 'tvNumberTips'");
    view = finder.findRequiredView(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'");
    target.tvPaymentAmount = finder.castView(view, R.id.tv_payment_amount, "field 'tvPaymentAmount'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
    target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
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
    // These two fields keep underscore names. The text in each call must match the field it
    // reports, or the error message names the wrong field.
    view = finder.findRequiredView(source, R.id.tv_payment_sale, "field 'tv_payment_sale'");
    target.tv_payment_sale = finder.castView(view, R.id.tv_payment_sale, "field 'tv_payment_sale'");
    view = finder.findRequiredView(source, R.id.tv_sale_yuan, "field 'tv_sale_yuan'");
    target.tv_sale_yuan = finder.castView(view, R.id.tv_sale_yuan, "field 'tv_sale_yuan'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no views after unbinding. A
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.llKeyBoard = null;
    target.scrollView = null;
    target.titlebar = null;
    target.tvTitle = null;
    target.tvNumberTips = null;
    target.tvPaymentAmount = null;
    target.tvYuan = null;
    target.tvProductCoupon = null;
    target.tvAvailableAmount = null;
    target.tvPayAmount = null;
    target.etCardNumber = null;
    target.tvCheckBankLimit = null;
    target.llBankSelect = null;
    target.tvNext = null;
    target.llCoupon = null;
    target.tv_payment_sale = null;
    target.tv_sale_yuan = null;
  }
}
