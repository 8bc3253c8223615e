/*
 * Attaches a JDPayWeb to its layout by finding the back view, the WebView and the root
 * LinearLayout by id, and clears all three fields in unbind.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.beltaro.R;

public class JDPayWeb$$ViewBinder<T extends JDPayWeb> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_back, "field 'viewBack'");
    // viewBack is kept as a plain View, so no cast is needed.
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
  }

  @Override public void unbind(T target) {
    target.viewBack = null;
    target.webView = null;
    target.llRoot = null;
  }
}
