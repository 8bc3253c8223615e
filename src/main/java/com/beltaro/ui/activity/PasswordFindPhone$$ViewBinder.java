/*
 * Binds the password-reset screen's views to fields of the target activity and wires its clicks.
 * bind looks up each id in the source through the finder, casts the view into the matching field,
 * and for three ids attaches a debouncing listener that forwards the click to the target's
 * OnClick. unbind nulls the nine view fields so the activity stops holding those views. The
 * tv_other_find view gets a listener but no field, so unbind has nothing to clear for it.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;
import com.beltaro.widget.VerifyCodeButton;

public class PasswordFindPhone$$ViewBinder<T extends com.beltaro.ui.activity.PasswordFindPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'");
    target.llKeyBoard = finder.castView(view, R.id.ll_keyboard, "field 'llKeyBoard'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.bt_verify, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.bt_verify, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_pswd, "field 'etPswd'");
    target.etPswd = finder.castView(view, R.id.et_pswd, "field 'etPswd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, then calls doClick, which hands the view to the activity's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_code, "field 'llVoiceCode' and method 'OnClick'");
    target.llVoiceCode = finder.castView(view, R.id.ll_voice_code, "field 'llVoiceCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a click listener is attached here; the activity declares no field for this view.
    view = finder.findRequiredView(source, R.id.tv_other_find, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, leaving the listeners on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llKeyBoard = null;
    target.scrollView = null;
    target.titlebar = null;
    target.tvPhone = null;
    target.btVerify = null;
    target.etVerifyCode = null;
    target.etPswd = null;
    target.tvOk = null;
    target.llVoiceCode = null;
  }
}
