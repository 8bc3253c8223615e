/*
 * Shows the page named by the "URL" extra, titled by "TITLE", in an embedded WebView with a load
 * progress bar, and offers a share button in the title bar. Links followed inside the page load in
 * the same WebView. A failed load swaps in a bundled asset page and sets loadFailed. The share
 * action checks that flag and the URL before opening ShareDialog, and an optional "SHARE_IMG"
 * extra selects remote share data with that image.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.view.ShareDialog;
import com.beltaro.widget.TitleBar;

/**
 * webview 内部调用浏览器，可分享当前页面
 */
public class CommonShareWebActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.pbWebView)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;

    /**
     * Set only by onReceivedError and not cleared afterwards, so after any failed load the share
     * button stays inactive.
     */
    private boolean loadFailed;

    /**
     * Keeps the URL from the intent. The WebViewClient's url parameter shadows this field, so
     * pages reached by links are never the ones shared.
     */
    private String url = "";
    private String title = "";
    private String shareImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_web_activity);
        Intent intent = getIntent();
        // Both extras are required; if either is missing, an error is shown and the screen closes.
        if (intent.hasExtra("URL") && intent.hasExtra("TITLE")) {
            url = intent.getExtras().getString("URL");
            title = intent.getExtras().getString("TITLE");

            if (intent.hasExtra("SHARE_IMG")) {
                shareImageUrl = intent.getExtras().getString("SHARE_IMG");
            }

            titlebar.setTitle(title);
            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // 分享布局
            titlebar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_share_app_color) {
                @Override
                public void performAction(View view) {
                    // 没有获取成功浏览器的URL 分享按钮不能点击
                    if (!TextUtils.isEmpty(url) && !loadFailed) {
                        // The SDK is initialised on each share tap and stopped once in onDestroy.
                        ShareSDK.initSDK(BeltaroApp.getAppContext());
                        ShareDialog dialog = new ShareDialog(CommonShareWebActivity.this);

                        // An image URL from the intent selects remote share data; without one,
                        // local share data is used with no image.
                        if (!TextUtils.isEmpty(shareImageUrl)) {
                            dialog.setRemoteShareData("示例金融－您的私人理财", title, url, shareImageUrl);
                        } else {
                            dialog.setLocalShareData("示例金融－您的私人理财", title, url, null);
                        }

                        dialog.show();
                    }
                }
            });

            // 加载进度条
            progressBar.setMax(100);
            // 不支持用户多点触摸缩放
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setUseWideViewPort(true);
            // Pages are fetched from the network rather than from the WebView cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            //progressBar显示加载进度
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Example: a report of 40 sets the bar to 40; a report of 100 fills the bar
                    // and hides it.
                    if (newProgress == progressBar.getMax()) {
                        progressBar.setProgress(progressBar.getMax());
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

            //覆写shouldOverrideUrlLoading实现内部显示网页
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //此为加载网页的方法
                    progressBar.setProgress(10);
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Replaces the failed page with a bundled asset page.
                    view.loadUrl("file:///android_asset/test.html");
                    loadFailed = true;
                }
            });

            webView.loadUrl(url);
        } else {
            showMessage("页面错误");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
        }
        // Every key reaching this method is reported as handled; the back key is routed to
        // onBackPressed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent layout before destroy() releases it.
        if (llRoot != null && webView != null) {
            llRoot.removeView(webView);
            webView.destroy();
        }
        ShareSDK.stopSDK();
    }

    @Override
    public String getPageName() {
        return TextUtils.isEmpty(title) ? "webview" : title;
    }
}
