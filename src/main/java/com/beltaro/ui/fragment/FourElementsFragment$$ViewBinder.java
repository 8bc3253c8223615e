/*
 * Generated ButterKnife binder that connects FourElementsFragment's annotated fields to views
 * found in the layout root and routes clicks on two views to the fragment's OnClick method. bind
 * must run after the layout is inflated; otherwise each required lookup fails. unbind reverses
 * only the field assignments, so the click listeners stay on the views.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

public class FourElementsFragment$$ViewBinder<T extends FourElementsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, and castView fails
    // when the view has the wrong type, so a layout mismatch is caught at bind time.
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.et_card_number, "field 'cardNumber'");
    target.cardNumber = (EditText) finder.castView(view, R.id.et_card_number, "field 'cardNumber'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.et_phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.et_secu_real_name, "field 'realName'");
    target.realName = (EditText) finder.castView(view, R.id.et_secu_real_name, "field 'realName'");
    view = (View) finder.findRequiredView(source, R.id.et_secu_real_card, "field 'realCard'");
    target.realCard = (EditText) finder.castView(view, R.id.et_secu_real_card, "field 'realCard'");
    view = (View) finder.findRequiredView(source, R.id.ll_bank_info, "field 'bankInfo'");
    // The bankInfo and rl_bank_info fields are declared as plain View, so no cast is needed and
    // any view type under these ids is accepted.
    target.bankInfo = view;
    view = (View) finder.findRequiredView(source, R.id.iv_bank_icon, "field 'bnkIcon'");
    target.bnkIcon = (ImageView) finder.castView(view, R.id.iv_bank_icon, "field 'bnkIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankName'");
    target.bankName = (TextView) finder.castView(view, R.id.tv_bank_name, "field 'bankName'");
    view = (View) finder.findRequiredView(source, R.id.tv_bank_info, "field 'tvbankInfo'");
    target.tvbankInfo = (TextView) finder.castView(view, R.id.tv_bank_info, "field 'tvbankInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_bank_num, "field 'bankNum'");
    target.bankNum = (TextView) finder.castView(view, R.id.tv_bank_num, "field 'bankNum'");
    view = (View) finder.findRequiredView(source, R.id.rl_bank_info, "field 'rl_bank_info'");
    target.rl_bank_info = view;
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The description names both the field and the method because this single lookup serves the
    // next field and a click target.
    view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'next' and method 'OnClick'");
    target.next = (TextView) finder.castView(view, R.id.tv_next, "field 'next'");
    // A DebouncingOnClickListener drops a second click that arrives while an earlier one is still
    // being handled, then forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_limit_table has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = (View) finder.findRequiredView(source, R.id.tv_limit_table, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the fragment drop its views, after which any access to these
    // fields will be null.
    target.titleBar = null;
    target.cardNumber = null;
    target.phone = null;
    target.realName = null;
    target.realCard = null;
    target.bankInfo = null;
    target.bnkIcon = null;
    target.bankName = null;
    target.tvbankInfo = null;
    target.bankNum = null;
    target.rl_bank_info = null;
    target.ll_bottom = null;
    target.next = null;
  }
}
