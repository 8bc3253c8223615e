/*
 * Binds the detail fragment's layout views to its fields and sends the clicks of two of those
 * views to its OnClick method. bind looks each view up by id in the source, casts it to the
 * field's type and stores it on the target. The target's OnClick then tells the two clickable
 * views apart by id. unbind clears the same view fields again once the views are torn down, so
 * bind must run before the fields are used and unbind after the views go away.
 */
package com.beltaro.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;

public class FixedLoansDetailFragment$$ViewBinder<T extends com.beltaro.ui.fragment.FixedLoansDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in turn, reusing the one local view variable. Because every view is required,
   * a layout missing any of these ids stops binding at that lookup. Fields assigned before it stay
   * set, and those after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is absent. castView
    // then casts the found view to the field's declared type, here ArcProgressBar.
    view = finder.findRequiredView(source, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
    target.progressRoundProgressBar = finder.castView(view, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
    view = finder.findRequiredView(source, R.id.ll_rate, "field 'llRate'");
    target.llRate = finder.castView(view, R.id.ll_rate, "field 'llRate'");
    view = finder.findRequiredView(source, R.id.tv_loan_rate, "field 'tvLoanRate'");
    target.tvLoanRate = finder.castView(view, R.id.tv_loan_rate, "field 'tvLoanRate'");
    view = finder.findRequiredView(source, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    target.tvLoanRate2 = finder.castView(view, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    view = finder.findRequiredView(source, R.id.tv_per, "field 'tvPer'");
    target.tvPer = finder.castView(view, R.id.tv_per, "field 'tvPer'");
    view = finder.findRequiredView(source, R.id.tv_loan_leave_amount_title, "field 'tvLoanLeaveAmountTitle'");
    target.tvLoanLeaveAmountTitle = finder.castView(view, R.id.tv_loan_leave_amount_title, "field 'tvLoanLeaveAmountTitle'");
    view = finder.findRequiredView(source, R.id.tv_loan_leave_amount, "field 'tvLoanLeaveAmount'");
    target.tvLoanLeaveAmount = finder.castView(view, R.id.tv_loan_leave_amount, "field 'tvLoanLeaveAmount'");
    view = finder.findRequiredView(source, R.id.llSilderBar, "field 'llSilderBar'");
    target.llSilderBar = finder.castView(view, R.id.llSilderBar, "field 'llSilderBar'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_one_img, "field 'ivOneImg'");
    target.ivOneImg = finder.castView(view, R.id.iv_one_img, "field 'ivOneImg'");
    view = finder.findRequiredView(source, R.id.tv_one_title, "field 'tvOneTitle'");
    target.tvOneTitle = finder.castView(view, R.id.tv_one_title, "field 'tvOneTitle'");
    view = finder.findRequiredView(source, R.id.tv_one_info, "field 'tvOneInfo'");
    target.tvOneInfo = finder.castView(view, R.id.tv_one_info, "field 'tvOneInfo'");
    view = finder.findRequiredView(source, R.id.iv_two_img, "field 'ivTwoImg'");
    target.ivTwoImg = finder.castView(view, R.id.iv_two_img, "field 'ivTwoImg'");
    view = finder.findRequiredView(source, R.id.tv_two_title, "field 'tvTwoTitle'");
    target.tvTwoTitle = finder.castView(view, R.id.tv_two_title, "field 'tvTwoTitle'");
    view = finder.findRequiredView(source, R.id.tv_two_info, "field 'tvTwoInfo'");
    target.tvTwoInfo = finder.castView(view, R.id.tv_two_info, "field 'tvTwoInfo'");
    view = finder.findRequiredView(source, R.id.iv_three_img, "field 'ivThreeImg'");
    target.ivThreeImg = finder.castView(view, R.id.iv_three_img, "field 'ivThreeImg'");
    view = finder.findRequiredView(source, R.id.tv_three_title, "field 'tvThreeTitle'");
    target.tvThreeTitle = finder.castView(view, R.id.tv_three_title, "field 'tvThreeTitle'");
    view = finder.findRequiredView(source, R.id.tv_three_info, "field 'tvThreeInfo'");
    target.tvThreeInfo = finder.castView(view, R.id.tv_three_info, "field 'tvThreeInfo'");
    // This view is both stored in btnInvest and given a click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'OnClick'");
    target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    // The debouncing listener drops repeat clicks that arrive before its reset runs. Each accepted
    // click is handed to target.OnClick with the clicked view, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // ivPageNext gets only a click listener and no field, so unbind has nothing to clear for it.
    // Both listeners share target.OnClick, which tells the two views apart by id.
    view = finder.findRequiredView(source, R.id.ivPageNext, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the target no longer holds the old views. Listeners
   * stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.progressRoundProgressBar = null;
    target.llRate = null;
    target.tvLoanRate = null;
    target.tvLoanRate2 = null;
    target.tvPer = null;
    target.tvLoanLeaveAmountTitle = null;
    target.tvLoanLeaveAmount = null;
    target.llSilderBar = null;
    target.slider = null;
    target.titleBar = null;
    target.ivOneImg = null;
    target.tvOneTitle = null;
    target.tvOneInfo = null;
    target.ivTwoImg = null;
    target.tvTwoTitle = null;
    target.tvTwoInfo = null;
    target.ivThreeImg = null;
    target.tvThreeTitle = null;
    target.tvThreeInfo = null;
    target.btnInvest = null;
  }
}
