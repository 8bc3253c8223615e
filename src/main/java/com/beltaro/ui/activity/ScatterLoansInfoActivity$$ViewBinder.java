/*
 * Binds the views of the loan-detail screen to the fields of a ScatterLoansInfoActivity for
 * ButterKnife, and clears them again. bind looks up each view by its layout id, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null, so
 * the activity no longer holds the views. Each field is written in both methods, so adding or
 * removing a bound view means changing both methods and the matching @Bind field in the activity.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

/**
 * Generic over the activity type, so subclasses of ScatterLoansInfoActivity can reuse the same
 * binder; every field it touches must stay non-private in the activity.
 */
public class ScatterLoansInfoActivity$$ViewBinder<T extends com.beltaro.ui.activity.ScatterLoansInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the views are searched in, passed through unchanged to the finder; target
   * receives the results, and the method returns nothing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the inflated layout, so every layout the activity may load must contain every id listed
    // here.
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    // castView casts to the field's declared type, so a layout that uses a different widget class
    // for this id fails here rather than later with a ClassCastException.
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view = finder.findRequiredView(source, R.id.ll_invest, "field 'llInvest'");
    target.llInvest = finder.castView(view, R.id.ll_invest, "field 'llInvest'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    // Here the field name differs from the id (parentScrollView becomes mParentScrollView); the
    // quoted text names the field, which is what appears in the error message.
    view = finder.findRequiredView(source, R.id.parentScrollView, "field 'mParentScrollView'");
    target.mParentScrollView = finder.castView(view, R.id.parentScrollView, "field 'mParentScrollView'");
    view = finder.findRequiredView(source, R.id.titlebar_top, "field 'titlebarTop'");
    target.titlebarTop = finder.castView(view, R.id.titlebar_top, "field 'titlebarTop'");
    // The WebView is bound like any other view; the activity later removes and destroys it in
    // onDestroy through this field.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest'");
    target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    view = finder.findRequiredView(source, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
    target.progressRoundProgressBar = finder.castView(view, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_read_info, "field 'tvReadInfo'");
    target.tvReadInfo = finder.castView(view, R.id.tv_read_info, "field 'tvReadInfo'");
    view = finder.findRequiredView(source, R.id.tv_loan_months, "field 'tvLoanMonths'");
    target.tvLoanMonths = finder.castView(view, R.id.tv_loan_months, "field 'tvLoanMonths'");
    view = finder.findRequiredView(source, R.id.tv_start_amount, "field 'tvStartAmount'");
    target.tvStartAmount = finder.castView(view, R.id.tv_start_amount, "field 'tvStartAmount'");
    view = finder.findRequiredView(source, R.id.tv_loan_leave_amount, "field 'tvLoanLeaveAmount'");
    target.tvLoanLeaveAmount = finder.castView(view, R.id.tv_loan_leave_amount, "field 'tvLoanLeaveAmount'");
    view = finder.findRequiredView(source, R.id.tv_invite_icon, "field 'tvInviteIcon'");
    target.tvInviteIcon = finder.castView(view, R.id.tv_invite_icon, "field 'tvInviteIcon'");
    view = finder.findRequiredView(source, R.id.tv_invite_info, "field 'tvInviteInfo'");
    target.tvInviteInfo = finder.castView(view, R.id.tv_invite_info, "field 'tvInviteInfo'");
    view = finder.findRequiredView(source, R.id.img_profit, "field 'imgProfit'");
    target.imgProfit = finder.castView(view, R.id.img_profit, "field 'imgProfit'");
    view = finder.findRequiredView(source, R.id.tv_profit_title, "field 'tvProfitTitle'");
    target.tvProfitTitle = finder.castView(view, R.id.tv_profit_title, "field 'tvProfitTitle'");
    view = finder.findRequiredView(source, R.id.tv_profit_info, "field 'tvProfitInfo'");
    target.tvProfitInfo = finder.castView(view, R.id.tv_profit_info, "field 'tvProfitInfo'");
    view = finder.findRequiredView(source, R.id.img_repay, "field 'imgRepay'");
    target.imgRepay = finder.castView(view, R.id.img_repay, "field 'imgRepay'");
    view = finder.findRequiredView(source, R.id.tv_repay_title, "field 'tvRepayTitle'");
    target.tvRepayTitle = finder.castView(view, R.id.tv_repay_title, "field 'tvRepayTitle'");
    view = finder.findRequiredView(source, R.id.tv_repay_info, "field 'tvRepayInfo'");
    target.tvRepayInfo = finder.castView(view, R.id.tv_repay_info, "field 'tvRepayInfo'");
    view = finder.findRequiredView(source, R.id.img_guard, "field 'imgGuard'");
    target.imgGuard = finder.castView(view, R.id.img_guard, "field 'imgGuard'");
    view = finder.findRequiredView(source, R.id.tv_guard_title, "field 'tvGuardTitle'");
    target.tvGuardTitle = finder.castView(view, R.id.tv_guard_title, "field 'tvGuardTitle'");
    view = finder.findRequiredView(source, R.id.tv_guard_info, "field 'tvGuardInfo'");
    target.tvGuardInfo = finder.castView(view, R.id.tv_guard_info, "field 'tvGuardInfo'");
    view = finder.findRequiredView(source, R.id.tv_loan_rate, "field 'tvLoanRate'");
    target.tvLoanRate = finder.castView(view, R.id.tv_loan_rate, "field 'tvLoanRate'");
    view = finder.findRequiredView(source, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    target.tvLoanRate2 = finder.castView(view, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    // The field keeps the underscore name tv_month as declared in the activity; the quoted field
    // name must match it for the error message to be accurate.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
  }

  /**
   * Sets exactly the fields that bind assigned to null; the order does not matter, but any field
   * left out here keeps its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.llInvite = null;
    target.llInvest = null;
    target.llBtn = null;
    target.mParentScrollView = null;
    target.titlebarTop = null;
    target.mWebView = null;
    target.btnInvest = null;
    target.progressRoundProgressBar = null;
    target.tvReadInfo = null;
    target.tvLoanMonths = null;
    target.tvStartAmount = null;
    target.tvLoanLeaveAmount = null;
    target.tvInviteIcon = null;
    target.tvInviteInfo = null;
    target.imgProfit = null;
    target.tvProfitTitle = null;
    target.tvProfitInfo = null;
    target.imgRepay = null;
    target.tvRepayTitle = null;
    target.tvRepayInfo = null;
    target.imgGuard = null;
    target.tvGuardTitle = null;
    target.tvGuardInfo = null;
    target.tvLoanRate = null;
    target.tvLoanRate2 = null;
    target.tvTime = null;
    target.tvBtn = null;
    target.tv_month = null;
  }
}
