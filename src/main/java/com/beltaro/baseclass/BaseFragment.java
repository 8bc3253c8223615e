/*
 * Adds lazy loading and visibility callbacks on top of BaseFragment3, with lazy loading on unless
 * the arguments set intent_boolean_lazyLoad to false. When the fragment is created hidden,
 * initContent installs an empty FrameLayout as the root and keeps the saved state. The first
 * visible setUserVisibleHint then runs onLazyLoad and onFragmentResume, and later content set
 * through setContentLayout or setRootView goes into that container. dataLoaded gates every
 * subclass hook, and isVisibleNow makes onVisible and onInvisible alternate. onDestroyView clears
 * dataLoaded, so a recreated view loads again.
 */
package com.beltaro.baseclass;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseFragment extends BaseFragment3 {
    /**
     * On by default here; the arguments can override it per instance.
     */
    private boolean lazyLoad = true;
    /**
     * True once onLazyLoad has run for the current view; reset in onDestroyView.
     */
    private boolean dataLoaded = false;
    /**
     * Records the last onVisible or onInvisible call so onStart and onStop do not repeat it.
     */
    private boolean isVisibleNow = false;
    public boolean visibleFlag;
    private FrameLayout lazyContainer;

    /**
     * Kept so the deferred onLazyLoad receives the state that was passed to initContent.
     */
    private Bundle pendingSavedState;

    @Override
    @Deprecated
    protected final void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lazyLoad = args.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            pendingSavedState = savedInstanceState;
            // Already visible at creation: load now and skip the placeholder, so lazyContainer
            // stays null and later content calls go to the superclass.
            if (getUserVisibleHint() && !dataLoaded) {
                dataLoaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                lazyContainer = new FrameLayout(getAppContext());
                lazyContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setRootView(lazyContainer);
            }
        } else {
            dataLoaded = true;
            onLazyLoad(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded && getRootView() != null) {
            dataLoaded = true;
            onLazyLoad(pendingSavedState);
            // 第一次显示将会触发该方法
            onFragmentResume();
        }
        // Nothing is reported before the first load or after the view is gone.
        if (!dataLoaded || getRootView() == null) {
            return;
        }
        if (isVisibleToUser) {
            isVisibleNow = true;
            onVisible();
        } else {
            isVisibleNow = false;
            onInvisible();
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        // Example: returning from another activity while loaded and visible; onStop cleared
        // isVisibleNow, so onVisible runs again here.
        if (!dataLoaded || isVisibleNow || !getUserVisibleHint()) {
            return;
        }
        isVisibleNow = true;
        onVisible();
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        if (!dataLoaded || !isVisibleNow || !getUserVisibleHint()) {
            return;
        }
        isVisibleNow = false;
        onInvisible();
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    protected void onLazyLoad(Bundle savedInstanceState) {

    }

    protected void onFragmentResume() {

    }

    protected void onFragmentPause() {

    }

    protected void onFragmentDestroyView() {

    }

    @Override
    public void setContentLayout(int layoutResID) {
        // Redirects into the placeholder only once it is attached to a parent; before that the
        // call replaces the root in the superclass.
        if (lazyLoad && lazyContainer != null && getRootView() != null && getRootView().getParent() != null) {
            lazyContainer.removeAllViews();
            View view = layoutInflater.inflate(layoutResID, lazyContainer, false);
            lazyContainer.addView(view);
        } else {
            super.setContentLayout(layoutResID);
        }
    }

    @Override
    public void setRootView(View view) {
        if (lazyLoad && lazyContainer != null && getRootView() != null && getRootView().getParent() != null) {
            lazyContainer.removeAllViews();
            lazyContainer.addView(view);
        } else {
            super.setRootView(view);
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        if (!dataLoaded) {
            return;
        }
        onFragmentResume();
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (!dataLoaded) {
            return;
        }
        onFragmentPause();
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
        if (dataLoaded) {
            onFragmentDestroyView();
        }
        // Cleared after the callback so the next onCreateView repeats the lazy load.
        dataLoaded = false;
    }

}
