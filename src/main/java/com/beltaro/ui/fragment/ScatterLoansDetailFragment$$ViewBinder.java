/*
 * Connects the loan detail fragment's widget fields and click handling to the views under a root.
 * `bind` looks up each required view by resource id, casts it to the field's type, and stores it
 * on the target. For five ids it also attaches a debouncing click listener that forwards to the
 * target's `OnClick`. `unbind` clears the stored fields again, so the fields are only usable
 * between the two calls. The text passed with each lookup names the field or method, so a missing
 * view produces an error message that says which binding failed.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.view.ArcProgressBar;
import com.beltaro.widget.TitleBar;

/**
 * The type parameter lets the same binder fill any subclass of the fragment, because every field
 * it touches is declared on `ScatterLoansDetailFragment`.
 */
public class ScatterLoansDetailFragment$$ViewBinder<T extends ScatterLoansDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the root that every lookup searches. `target` is captured by the listeners below,
   * so clicks reach whichever fragment instance was bound here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails rather than returning null when the id is absent from the layout,
    // so each field assigned in this method is non-null afterwards.
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'OnClick'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    // Rapid repeat clicks are dropped by `DebouncingOnClickListener` before `doClick` runs, on top
    // of the fragment's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invest, "field 'llInvest' and method 'OnClick'");
    target.llInvest = finder.castView(view, R.id.ll_invest, "field 'llInvest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The title bar gets no listener here. Its back and share behaviour is set up by the fragment
    // itself.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'OnClick'");
    target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on most ids are only stored. Their content is filled in by `initData` and
    // `bindLoanData`.
    view = finder.findRequiredView(source, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
    target.progressRoundProgressBar = finder.castView(view, R.id.progress_roundProgressBar, "field 'progressRoundProgressBar'");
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
    // The two navigation spacers are kept as plain `View`s, so no cast is needed. The fragment
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.navigationView, "field 'navigationView'");
    target.navigationView = view;
    view = finder.findRequiredView(source, R.id.navigationView1, "field 'navigationView1'");
    target.navigationView1 = view;
    view = finder.findRequiredView(source, R.id.tv_loan_rate, "field 'tvLoanRate'");
    target.tvLoanRate = finder.castView(view, R.id.tv_loan_rate, "field 'tvLoanRate'");
    view = finder.findRequiredView(source, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    target.tvLoanRate2 = finder.castView(view, R.id.tv_loan_rate_2, "field 'tvLoanRate2'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.iv_privilege, "field 'ivPrivilege'");
    target.ivPrivilege = finder.castView(view, R.id.iv_privilege, "field 'ivPrivilege'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    // `tv_read_info` and `ivPageNext` are looked up only to receive a listener. No field holds
    // them, which is why `unbind` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_read_info, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is the fifth click target. Together with the four above, it matches the id list on the
    // fragment's `OnClick` annotation.
    view = finder.findRequiredView(source, R.id.ivPageNext, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in `bind`. The listeners are left on the views, which go
   * away with the view tree.
   */
  @Override public void unbind(T target) {
    target.llInvite = null;
    target.llInvest = null;
    target.titleBar = null;
    target.btnInvest = null;
    target.progressRoundProgressBar = null;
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
    target.navigationView = null;
    target.navigationView1 = null;
    target.tvLoanRate = null;
    target.tvLoanRate2 = null;
    target.tvTime = null;
    target.tvBtn = null;
    target.ivPrivilege = null;
    target.tv_month = null;
  }
}
