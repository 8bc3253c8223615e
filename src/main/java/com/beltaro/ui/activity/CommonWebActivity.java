/*
 * Shows the page named by the "URL" extra in an embedded WebView with a progress bar. The title
 * comes from the optional "TITLE" extra; without it, the title comes from the first non-empty
 * title the page reports. A page-start event goes to TCAgent only once a title has arrived. A link
 * to any other non-empty URL opens a new instance of this activity carrying just that URL, while
 * the same URL reloads in place. A failed load shows a bundled asset page.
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

import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.widget.TitleBar;

/**
 * webview 内部调用浏览器
 */
public class CommonWebActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.pbWebView)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;

    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page tracking starts off. Setting the inherited flag before super.onCreate means it is
        // already false while the base class's onCreate runs.
        trackPageEnabled = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_web_activity);
        Intent intent = getIntent();
        if (intent.hasExtra("URL")) {
            url = intent.getExtras().getString("URL");

            if (intent.hasExtra("TITLE")) {
                title = intent.getExtras().getString("TITLE");
                titlebar.setTitle(title);
                // Restyles the title bar with fixed colours, no divider and a white back icon when
                // the title is exactly this string.
                if (title.equals("灵活")) {
                    titlebar.setBackgroundColor(0xff36b8c9);
                    titlebar.setTitleColor(0xffffffff);
                    titlebar.setDividerHeight(0);
                    titlebar.setLeftImageResource(R.drawable.icon_title_white_back);
                }
            }

            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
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
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            //progressBar显示加载进度
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == progressBar.getMax()) {
                        progressBar.setProgress(progressBar.getMax());
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The parameter shadows the field, hence the qualified name. The page title is
                    // adopted only while no title is set, so the first non-empty one stays.
                    if (TextUtils.isEmpty(CommonWebActivity.this.title)) {
                        titlebar.setTitle(title);
                        CommonWebActivity.this.title = title;
                    }
                    // Runs on every title the WebView reports, turning tracking on and logging a
                    // page start under the name from getPageName.
                    CommonWebActivity.this.trackPageEnabled = true;
                    TCAgent.onPageStart(CommonWebActivity.this, getPageName());
                }
            });

            //覆写shouldOverrideUrlLoading实现内部显示网页
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //此为加载网页的方法
                    // 启动一个activity，让跳转的url不为空并且跳转的URL不等于现在打开的页面url
                    if (!TextUtils.isEmpty(url) &&
                            !url.equals(CommonWebActivity.this.url)) {
                        Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
                        intent.putExtra("URL", url);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true in both branches tells the WebView the link has been handled
                    // here.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Replaces the failed page with a bundled asset page; unlike the share screen,
                    // nothing records the failure.
                    view.loadUrl("file:///android_asset/test.html");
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
    }

    @Override
    public String getPageName() {
        // Falls back to "webview" while no title has been given or reported; this is also the name
        // logged to TCAgent.
        return TextUtils.isEmpty(title) ? "webview" : title;
    }
}
