/*
 * Binds LoginOrRegister's title bar, phone field and next button to its fields, and routes clicks
 * on the next button to its OnClick through a DebouncingOnClickListener. Each lookup is required,
 * so a missing id fails binding.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

public class LoginOrRegister$$ViewBinder<T extends LoginOrRegister> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'OnClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears the three fields; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.etPhone = null;
    target.tvNext = null;
  }
}
