/*
 * Base fragment that lets subclasses build their view in initContent instead of onCreateView, and
 * reports page start and end to TCAgent. onCreateView stores the inflater and container, calls
 * initContent, and returns whatever root was set through setRootView or setContentLayout. A page
 * counts as shown while the fragment is resumed and its user-visible hint is true, so resume,
 * pause and setUserVisibleHint each send the matching event.
 */
package com.beltaro.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;

public class BaseFragment3 extends Fragment {
	private Context appContext;
	private View rootView;
	private ViewGroup container;
	protected LayoutInflater layoutInflater;

	private String pageName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() must be non-null here; the application context kept is what getAppContext
		// returns for building views.
		appContext = getActivity().getApplicationContext();
		pageName = getPageName();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Stored before initContent because setContentLayout inflates with them.
		layoutInflater = inflater;
		this.container = container;
		initContent(savedInstanceState);
		if (rootView == null) {
			// With no root set, this defers to Fragment, which gives a fragment without a view.
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		return rootView;
	}

	protected void initContent(Bundle savedInstanceState) {
	}

	public void trackPageVisibility(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
		if(isVisibleToUser) {
			if(pageName != null) {
				TCAgent.onPageStart(getActivity(), pageName);
			}
		} else {
			if(pageName != null) {
				TCAgent.onPageEnd(getActivity(), pageName);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(getUserVisibleHint()) {
			trackPageVisibility(true, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(getUserVisibleHint()) {
			trackPageVisibility(false, false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released with the view; setContentLayout needs onCreateView to run again before it can
		// inflate.
		rootView = null;
		container = null;
		layoutInflater = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility changes count only while resumed; onResume and onPause cover the other
		// transitions.
		if (isResumed()) {
			trackPageVisibility(isVisibleToUser, true);
		}
	}

	/**
	 * android默认的页面名称是不带包名的类名
	 */
	public String getPageName() {
		// "com.beltaro.ui.HomeFragment" gives "HomeFragment". A class without a canonical name
		// yields null, which trackPageVisibility skips.
		String str = getClass().getCanonicalName();
		try {
			String [] arr = str.split("\\.");
			str = arr[arr.length - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setContentLayout(int layoutResID) {
		setRootView(layoutInflater.inflate(layoutResID, container, false));
	}

	public void setRootView(View view) {
		this.rootView = view;
	}

	public View getRootView() {
		return rootView;
	}

	public View findView(int id) {
		if (rootView != null) {
			return rootView.findViewById(id);
		}
		return null;
	}

	/**
	 * 通过反射将 mChildFragmentManager 置空
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the framework's private child fragment manager field after detach; if the
			// field is missing or not writable, the error is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
