/*
 * Connects the four @Bind fields of CommonShareWebActivity to the views with matching ids in the
 * inflated layout, and clears them again on unbind.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

public class CommonShareWebActivity$$ViewBinder<T extends com.beltaro.ui.activity.CommonShareWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes ButterKnife throw with the field
   * named in its message. castView then types the view for its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.pbWebView, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pbWebView, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.progressBar = null;
    target.webView = null;
    target.llRoot = null;
  }
}
