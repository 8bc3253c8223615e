/*
 * Binds RegularActivity's six view fields from the inflated layout, wires its two buttons, and
 * clears those fields again on unbind. bind looks up each required id, casts it into the matching
 * field and, for tv_out and tv_in, installs a click listener that forwards to the activity's
 * single onClick. unbind nulls the same six fields, so they stay null until bind runs again.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

public class RegularActivity$$ViewBinder<T extends com.beltaro.ui.activity.RegularActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the layout passed to setContentView.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onClick'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Both buttons share
    // one onClick on the activity, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_in, "field 'tvIn' and method 'onClick'");
    target.tvIn = finder.castView(view, R.id.tv_in, "field 'tvIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llBar, "field 'llBar'");
    target.llBar = finder.castView(view, R.id.llBar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
  }

  @Override public void unbind(T target) {
    // Dropping these references lets the views be released; any use of the fields after this point
    // sees null.
    target.titlebar = null;
    target.webView = null;
    target.tvOut = null;
    target.tvIn = null;
    target.llBar = null;
    target.llMain = null;
  }
}
