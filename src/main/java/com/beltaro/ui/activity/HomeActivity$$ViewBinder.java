/*
 * Binds six required views of a HomeActivity by resource ID and casts each to the type of the
 * field it fills. unbind later sets the same fields back to null so the activity stops holding
 * those views. The description strings name the target field and appear in the error raised when a
 * required view cannot be found.
 */
package com.beltaro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.shizhefei.view.viewpager.SViewPager;
import com.beltaro.R;
import com.beltaro.widget.HomeTitleBar;
import com.beltaro.widget.residemenu.DragLayout;
import com.beltaro.widget.residemenu.MainContentLayout;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up the view by ID in source and stores it, cast to the declared field
   * type, on target. findRequiredView fails when the ID is absent, so a layout missing any of
   * these six views stops binding instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.pager_view, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_view, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mMainContent'");
    target.mMainContent = finder.castView(view, R.id.mainContent, "field 'mMainContent'");
    view = finder.findRequiredView(source, R.id.dl, "field 'mDragLayout'");
    target.mDragLayout = finder.castView(view, R.id.dl, "field 'mDragLayout'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
  }

  /**
   * Clears exactly the six fields that bind sets. bind has to run again before the activity
   * touches these views.
   */
  @Override public void unbind(T target) {
    target.ivBackground = null;
    target.rootView = null;
    target.mViewPager = null;
    target.mMainContent = null;
    target.mDragLayout = null;
    target.titleBar = null;
  }
}
