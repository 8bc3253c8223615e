/*
 * Wires a fragment's views and click handling once its layout exists. bind looks up each view by
 * resource id through the supplied Finder, casts it into the matching field of the target, and
 * attaches debounced click listeners that all forward to the target's single OnClick method, which
 * then branches on the view id. unbind nulls every field that bind assigned, so it only makes
 * sense after bind; the click listeners stay on the views themselves.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.scrolltitlefade.CustomTitleBar;

public class MyFragment$$ViewBinder<T extends com.beltaro.ui.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. When the id is absent from the source view, the Finder fails with
    // the quoted description, so a layout that drops any of these ids breaks binding here rather
    // than later through a null field.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // This view is both a field and a click target, so its listener must be attached to the found
    // view before the variable is reassigned for the next lookup.
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'OnClick'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    // DebouncingOnClickListener lets one click through and swallows others that arrive before it
    // re-arms, so rapid taps reach OnClick once. The clicked view is passed on, and OnClick
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'OnClick'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_yestoday_income, "field 'tvYestodayIncome'");
    target.tvYestodayIncome = finder.castView(view, R.id.tv_yestoday_income, "field 'tvYestodayIncome'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.tv_can_use_money, "field 'tvCanUseMoney'");
    target.tvCanUseMoney = finder.castView(view, R.id.tv_can_use_money, "field 'tvCanUseMoney'");
    view = finder.findRequiredView(source, R.id.rl_has_login, "field 'rlHasLogin'");
    target.rlHasLogin = finder.castView(view, R.id.rl_has_login, "field 'rlHasLogin'");
    view = finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin' and method 'OnClick'");
    target.llNoLogin = finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.llBar, "field 'llBar'");
    // This view is only a click target and no field receives it, which is why unbind has no
    // matching line for it.
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the twelve fields set in bind. The anonymous listeners still reach the target through
   * the views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.scrollView = null;
    target.tvWithdraw = null;
    target.titleBar = null;
    target.tvRecord = null;
    target.tvTotalMoney = null;
    target.tvYestodayIncome = null;
    target.tvTotalIncome = null;
    target.tvCanUseMoney = null;
    target.rlHasLogin = null;
    target.llNoLogin = null;
    target.llBar = null;
  }
}
