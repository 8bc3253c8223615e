/*
 * Shows a web page named by the "URL" intent extra in a WebView, with an optional title from
 * "TITLE" and a progress bar that hides once loading completes. The WebViewClient intercepts every
 * navigation. Links to the product page are parsed for an id and a product type and opened as
 * native screens, while other URLs load in the same WebView. The chrome client adopts the page
 * title when none was passed, closes the screen on a "404" title, and starts page tracking only
 * once a title is known. Back, from either the key or the title bar, posts an empty TypeHolder
 * before leaving.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.TypeHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.baseclass.PageTrackHelper;
import com.beltaro.util.DensityUtils;
import com.beltaro.common.ProductType;
import com.beltaro.util.UrlConfig;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.widget.TitleBar;

/**
 * 风险评估问卷
 */
public class RiskAssWebActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.pbWebView)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.llRoot)
    LinearLayout llRoot;
    /**
     * title starts empty, so getPageName returns "webview" and onReceivedTitle adopts the page's
     * own title when no TITLE extra was given.
     */
    private String url = "";
    private String title = "";
    /**
     * Substring that marks a product-page link. It is assigned at the end of onCreate and read
     * only by parseProductUrl.
     */
    private String productPageMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking is off while super.onCreate runs. onReceivedTitle turns it on and reports the
        // page start once a title, and so a page name, exists.
        trackPageEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);
        Intent intent = getIntent();

        if (!intent.hasExtra("URL")) {
            showToast("页面错误");
            finish();
        } else {
            url = intent.getExtras().getString("URL");
            System.out.println(url);
            if (intent.hasExtra("TITLE")) {
                title = intent.getExtras().getString("TITLE");
                titlebar.setTitle(title);
                // This fixed title selects the same coloured title-bar style with white text and
                // back icon that RegularActivity uses.
                if (title.equals("灵活")) {
                    titlebar.setBackgroundColor(0xFF36B8C9);
                    titlebar.setTitleColor(Color.WHITE);
                    titlebar.setDividerHeight(0);
                    titlebar.setLeftImageResource(R.drawable.icon_title_white_back);
                }
            }

            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            titlebar.addAction(new TitleBar.ImageButtonAction(R.drawable.about) {
                @Override
                public void performAction(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", UrlConfig.getAboutUrl());
                    intent.putExtra("TITLE", "");
                    intent.setClass(RiskAssWebActivity.this, CommonWebActivity.class);
                    startActivity(intent);
                }
            });
            int padding8 = DensityUtils.dp2px(8.0F);
            // Index 0 is the about action, the only action added here. The 8dp padding is
            // converted to pixels so it scales with screen density.
            titlebar.getActionView(0).setPadding(padding8, padding8, padding8, padding8);
            progressBar.setMax(100);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(true);

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress arrives as 0 to 100, matching setMax(100). At 100 the bar is
                    // hidden, and nothing here shows it again for later loads.
                    if (newProgress == 100) {
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(newProgress);
                    }

                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String titre) {
                    super.onReceivedTitle(view, titre);
                    // A page titled "404" ends the screen with a prompt to log in again instead of
                    // showing that page.
                    if (titre.equals("404")) {
                        showToast("请重新登录");
                        finish();
                    } else {
                        // When no title came with the intent, only the first received title is
                        // adopted, because title is non-empty afterwards. onPageStart is still
                        // called for every title received.
                        if (TextUtils.isEmpty(title)) {
                            titlebar.setTitle(titre);
                            title = titre;
                        }
                        trackPageEnabled = true;
                        TCAgent.onPageStart(RiskAssWebActivity.this, getPageName());
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Example: ".../app_product.htm?id=12&investProductType=X" yields {"12","X"}.
                    // If X equals SANBIAO, a TypeHolder is posted and HomeActivity opens;
                    // otherwise the id and type go in a bundle to ScatterLoansInfoActivityNew.
                    String[] urlParam = parseProductUrl(url);
                    if (urlParam != null) {
                        Intent intent = new Intent();
                        if (TextUtils.equals(urlParam[1], ProductType.SANBIAO.toString())) {
                            EventBusHolder.getBus().post(new TypeHolder(ProductType.SANBIAO.toString()));
                            intent.setClass(RiskAssWebActivity.this, HomeActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_ID, urlParam[0]);
                            bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_TYPE, urlParam[1]);
                            intent.putExtra("BUNDLE", bundle);
                            intent.setClass(RiskAssWebActivity.this, ScatterLoansInfoActivityNew.class);
                        }
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true for every URL means the WebView never navigates on its own.
                    // Non-product URLs are loaded explicitly above, and product links leave the
                    // current page in place.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On any load error the bundled asset page replaces the failed one.
                    view.loadUrl("file:///android_asset/test.html");
                }

            });

            webView.loadUrl(url);
        }

        new PageTrackHelper().setUrl("");
        productPageMarker = "app_product.htm";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true, and only back is acted on. Back is routed
        // through onBackPressed so its bus post still happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from llRoot before destroy. The null checks skip this when the
        // views were never bound.
        if (llRoot != null && webView != null) {
            llRoot.removeView(webView);
            webView.destroy();
        }
    }

    /**
     * 从产品页链接中解析 id 和 investProductType，不匹配时返回 null
     */
    private String[] parseProductUrl(String url) {
        // The marker may appear anywhere in the URL, and a "?" part is required. Only the text
        // between the first and second "?" is parsed.
        if (url.indexOf(productPageMarker) >= 0) {
            String[] parms = url.split("\\?");
            if (parms.length >= 2) {
                String[] params = parms[1].split("&");
                String id = null, investProductType = null;
                for (String p : params) {
                    // Pairs without "=" or with an empty value, such as "id=", are skipped. For
                    // "id=a=b" only "a" is kept, and a repeated key keeps its last value.
                    String[] kv = p.split("=");
                    if (kv.length >= 2) {
                        if (TextUtils.equals(kv[0], "id")) {
                            id = kv[1];
                        } else if (TextUtils.equals(kv[0], "investProductType")) {
                            investProductType = kv[1];
                        }
                    }
                }
                // Both parameters must be non-empty. For "app_product.htm?id=12" the type is
                // missing, so null is returned and the URL loads in the WebView.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(investProductType)) {
                    return new String[]{id, investProductType};
                }
            }
        }
        return null;
    }

    @Override
    public String getPageName() {
        // Falls back to "webview" until a title is known.
        return TextUtils.isEmpty(title) ? "webview" : title;
    }

    @Override
    public void onBackPressed() {
        // Posted before the normal back handling closes the screen, so it is sent for both the
        // back key and the title bar's back arrow.
        EventBusHolder.getBus().post(new TypeHolder(""));
        super.onBackPressed();
    }


}
