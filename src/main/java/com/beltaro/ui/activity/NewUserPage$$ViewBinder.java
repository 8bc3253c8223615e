/*
 * Fills NewUserPage's view fields from an inflated layout and clears them again. bind finds each
 * view by id in source through the Finder, casts it to the field's type and assigns it. unbind
 * sets the same five fields back to null.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.beltaro.R;
import com.beltaro.widget.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewUserPage$$ViewBinder<T extends NewUserPage> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field when the id is absent, so every id
   * here must exist in the layout. castView reports a wrong view type with the same label.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrClassicFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.llMain = null;
    target.titlebar = null;
    target.listView = null;
    target.mPtrFrameLayout = null;
  }
}
