/*
 * Fills the payment-password activity's view fields from its layout and later clears them. bind
 * looks up each view by its id in source, casts it to the field's declared type and assigns it to
 * the target. unbind sets the same eight fields back to null. Each field is set and cleared on its
 * own, so the order of the steps carries no meaning.
 */
package com.beltaro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.beltaro.R;

public class PayPwdActivity$$ViewBinder<T extends PayPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source holds no view with that id, and the quoted label names the
   * field in that error. castView then converts the found view to the field's declared type, such
   * as TitleBar or EditText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.ll_secu_firstPwd, "field 'll_secu_firstPwd'");
    target.ll_secu_firstPwd = finder.castView(view, R.id.ll_secu_firstPwd, "field 'll_secu_firstPwd'");
    view = finder.findRequiredView(source, R.id.ll_secu_secondPwd, "field 'll_secu_secondPwd'");
    target.ll_secu_secondPwd = finder.castView(view, R.id.ll_secu_secondPwd, "field 'll_secu_secondPwd'");
    view = finder.findRequiredView(source, R.id.ll_secu_pwdNotice, "field 'll_secu_pwdNotice'");
    target.ll_secu_pwdNotice = finder.castView(view, R.id.ll_secu_pwdNotice, "field 'll_secu_pwdNotice'");
    view = finder.findRequiredView(source, R.id.et_secu_first_pwd, "field 'et_secu_first_pwd'");
    target.et_secu_first_pwd = finder.castView(view, R.id.et_secu_first_pwd, "field 'et_secu_first_pwd'");
    view = finder.findRequiredView(source, R.id.et_secu_second_pwd, "field 'et_secu_second_pwd'");
    target.et_secu_second_pwd = finder.castView(view, R.id.et_secu_second_pwd, "field 'et_secu_second_pwd'");
    view = finder.findRequiredView(source, R.id.tv_pwd_notice, "field 'tv_pwd_notice'");
    target.tv_pwd_notice = finder.castView(view, R.id.tv_pwd_notice, "field 'tv_pwd_notice'");
    view = finder.findRequiredView(source, R.id.btn_secu_ok, "field 'btn_secu_ok'");
    target.btn_secu_ok = finder.castView(view, R.id.btn_secu_ok, "field 'btn_secu_ok'");
  }

  /**
   * Clears every field that bind assigned, so the target holds none of the bound views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.ll_secu_firstPwd = null;
    target.ll_secu_secondPwd = null;
    target.ll_secu_pwdNotice = null;
    target.et_secu_first_pwd = null;
    target.et_secu_second_pwd = null;
    target.tv_pwd_notice = null;
    target.btn_secu_ok = null;
  }
}
