/*
 * Looks up each annotated view of the registration screen in the source, casts it to the type of
 * the matching field on the target, and stores it there. Five of the views also get a click
 * listener that forwards to the target's single OnClick method, which tells them apart by view id.
 * bind must run after the layout is inflated, because every lookup is required, and unbind clears
 * the stored references afterward.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;
import com.beltaro.widget.VerifyCodeButton;

public class Register$$ViewBinder<T extends com.beltaro.ui.activity.Register> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. A layout
    // missing any of these views therefore stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'");
    target.llKeyBoard = finder.castView(view, R.id.ll_keyboard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_verify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.bt_verify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.et_pswd, "field 'etPswd'");
    target.etPswd = finder.castView(view, R.id.et_pswd, "field 'etPswd'");
    // The description names both the field and the click method, so a missing view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.iv_pswd_visible, "field 'ivPswdVisible' and method 'OnClick'");
    target.ivPswdVisible = finder.castView(view, R.id.iv_pswd_visible, "field 'ivPswdVisible'");
    // The debouncing listener shares one enabled flag with every other debouncing listener. A
    // click that arrives before the main thread has re-armed that flag after an earlier click is
    // dropped, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreement' and method 'OnClick'");
    target.ivAgreement = finder.castView(view, R.id.iv_agreement, "field 'ivAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'OnClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_code, "field 'llVoiceCode' and method 'OnClick'");
    target.llVoiceCode = finder.castView(view, R.id.ll_voice_code, "field 'llVoiceCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_agreement has no field on the target. It is looked up only to attach the click handler,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field set in bind, in the same order, so the target no longer refers to these
    // views after unbinding.
    target.llKeyBoard = null;
    target.scrollView = null;
    target.titlebar = null;
    target.etVerifyCode = null;
    target.btVerify = null;
    target.etPswd = null;
    target.ivPswdVisible = null;
    target.etInviteCode = null;
    target.ivAgreement = null;
    target.tvRegister = null;
    target.llVoiceCode = null;
  }
}
