/*
 * Connects a JDPayActivity to its inflated layout: bind finds each required view by id, casts it
 * to the field's type and stores it on the target, and routes clicks on two views to the target's
 * OnClick through ButterKnife's debouncing listener. unbind then clears every stored view field so
 * the activity no longer holds those views. Lookups can only succeed once the activity's layout is
 * in place.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.JDPayVerifyCodeButton;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

public class JDPayActivity$$ViewBinder<T extends JDPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when source has no view with
    // that id, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'");
    target.llKeyBoard = finder.castView(view, R.id.ll_keyboard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvPayAmount'");
    view = finder.findRequiredView(source, R.id.tv_bank_num, "field 'tvBankNum'");
    target.tvBankNum = finder.castView(view, R.id.tv_bank_num, "field 'tvBankNum'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_idcard, "field 'tvUserIdcard'");
    target.tvUserIdcard = finder.castView(view, R.id.tv_user_idcard, "field 'tvUserIdcard'");
    view = finder.findRequiredView(source, R.id.et_bank_phone, "field 'etBankPhone'");
    target.etBankPhone = finder.castView(view, R.id.et_bank_phone, "field 'etBankPhone'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_verify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.bt_verify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to doClick; tv_ok and tv_bank_limit both end in the same
    // OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_bank_limit is looked up only to attach its click listener and is not stored on the
    // target, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.tv_bank_limit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llKeyBoard = null;
    target.titlebar = null;
    target.scrollView = null;
    target.tvPayAmount = null;
    target.tvBankNum = null;
    target.tvBankName = null;
    target.tvUserName = null;
    target.tvUserIdcard = null;
    target.etBankPhone = null;
    target.etVerifyCode = null;
    target.btVerify = null;
    target.tvOk = null;
  }
}
