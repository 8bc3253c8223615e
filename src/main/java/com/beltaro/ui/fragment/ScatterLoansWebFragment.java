/*
 * Holds the url and the web view in separate fields: loadUrl always records the url but loads it
 * only once the view exists. onCreateView builds a fresh WebView each time and loads whatever url
 * is stored, so a recreated view shows the last page asked for.
 */
package com.beltaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The lower page of a product's vertical detail pager: a web view showing the product's page.
 * A url given before the view exists is loaded when it is created.
 */
public class ScatterLoansWebFragment extends Fragment {
    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void loadUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
