/*
 * Attaches a LifePaymentResultActivity to its layout by finding the message TextView and the
 * result ImageView by id, and clears both fields in unbind so the activity stops holding those
 * views.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;

public class LifePaymentResultActivity$$ViewBinder<T extends LifePaymentResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_tips, "field 'msg_tips'");
    target.msg_tips = finder.castView(view, R.id.msg_tips, "field 'msg_tips'");
    view = finder.findRequiredView(source, R.id.ret_image, "field 'ret_image'");
    target.ret_image = finder.castView(view, R.id.ret_image, "field 'ret_image'");
  }

  @Override public void unbind(T target) {
    target.msg_tips = null;
    target.ret_image = null;
  }
}
