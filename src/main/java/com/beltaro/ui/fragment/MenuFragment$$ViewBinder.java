/*
 * Wires MenuFragment's view fields and click handling to the views under a given source. bind
 * looks up each id through the finder and stores six of the views in the fragment's fields. It
 * also attaches a debouncing click listener to twelve views, and each listener forwards the
 * clicked view to the fragment's OnClick. unbind nulls those six fields, so the fragment stops
 * holding them, but it leaves the listeners on the views. bind must run before unbind for the
 * fields to hold anything.
 */
package com.beltaro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;

/**
 * T is bounded to MenuFragment so that the package-visible fields and OnClick of the target can be
 * reached directly.
 */
public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for every lookup in turn; each block overwrites it
    // before use.
    View view;
    // findRequiredView fails when the id is absent under source; the description names the field
    // and method that need the view so the failure can say which binding broke.
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'OnClick'");
    // castView converts the found View to the declared field type, an ImageView here.
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    // The DebouncingOnClickListener drops a click that follows another too closely, so doClick
    // runs only for accepted clicks. Passing the clicked view lets OnClick tell the entries apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'OnClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'OnClick'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'OnClick'");
    target.llExit = finder.castView(view, R.id.ll_exit, "field 'llExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'OnClick'");
    target.llVersion = finder.castView(view, R.id.ll_version, "field 'llVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // tvVersion is bound as a field only, and no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    // From here on, views are looked up only to attach the listener. The fragment keeps no field
    // for them, so unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.ll_user_info, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_safe, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_online, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields assigned in bind are nulled, in the same order; the listeners stay on
    // the views.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.llLogin = null;
    target.llExit = null;
    target.llVersion = null;
    target.tvVersion = null;
  }
}
