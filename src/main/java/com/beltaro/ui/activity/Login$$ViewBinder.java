/*
 * Binds Login's six views to its fields and routes clicks on three of them (the clear icon, the
 * login button and the find-password link) to its OnClick method. Each click goes through a
 * DebouncingOnClickListener, ButterKnife's listener for dropping rapid repeat clicks. Because
 * every lookup is required, binding fails if any id is missing.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

public class Login$$ViewBinder<T extends Login> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyBoard, "field 'llKeyBoard'");
    target.llKeyBoard = finder.castView(view, R.id.keyBoard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_pswd, "field 'etPswd'");
    target.etPswd = finder.castView(view, R.id.et_pswd, "field 'etPswd'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'OnClick'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'OnClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    // The find-password link has no field; it is looked up only so the click listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.tv_fndPswd, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the six fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.llKeyBoard = null;
    target.titlebar = null;
    target.tvPhone = null;
    target.etPswd = null;
    target.ivClean = null;
    target.tvLogin = null;
  }
}
