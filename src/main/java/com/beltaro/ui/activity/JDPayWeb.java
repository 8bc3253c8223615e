/*
 * Hosts a payment page supplied as an HTML string: onCreate requires the HTML and BASE_URL extras,
 * configures the WebView and loads the markup against the base URL. Each navigation passes through
 * shouldOverrideUrlLoading, which closes the screen on a blank page or on the success and failure
 * return pages, posting a SuccessFlag for those two, and otherwise loads the URL in place. The
 * back view and the back key both open an exit dialog, and confirming it posts a failed
 * SuccessFlag before closing.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.sollazo.dialog.listener.OnBtnClickListener;
import com.sollazo.dialog.widget.ConfirmDialog;
import com.beltaro.R;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.SuccessFlag;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.view.LoadingDialog;

public class JDPayWeb extends BaseActivity {

    @Bind(R.id.view_back)
    View viewBack;
    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.llRoot)
    LinearLayout llRoot;

    public static final String HTML = "HTML";
    public static final String BASE_URL = "BASE_URL";

    /**
     * Set only by the dialog's confirm listener and read when that dialog finishes dismissing;
     * showExitDialog resets it, so a cancelled dialog does not close the activity.
     */
    private boolean exitConfirmed = false;

    private String baseUrl = "";
    private String htmlContent = "";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_pay_web);

        Intent intent = getIntent();

        // Without both extras a toast is shown and the activity finishes; the return keeps the
        // WebView setup from running.
        if (intent.hasExtra(HTML) && intent.hasExtra(BASE_URL)) {
            htmlContent = intent.getExtras().getString(HTML);
            baseUrl = intent.getExtras().getString(BASE_URL);
        } else {
            showToast("页面错误");
            finish();
            return;
        }

        loadingDialog = LoadingDialog.create(this, true);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置状态的变化
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress of 10 or less shows the loading dialog, 100 dismisses it, and values in
                // between change nothing; the isShowing checks stop repeated low values from
                // showing it twice.
                if (newProgress <= 10) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setTips("正在加载");
                        loadingDialog.show();
                    }
                } else if (newProgress == 100) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 处理网页跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The exit view is visible only until the first intercepted navigation, so after
                // any redirect only the back key opens the exit dialog.
                viewBack.setVisibility(View.GONE);

                if (url.equals("about:blank")) {
                    finish();
                } else if (url.contains("jingdongQuickSuccessReturn.htm")) {
                    showMessage("充值成功");

                    EventBusHolder.getBus().post(new SuccessFlag(true));

                    finish();
                } else if (url.contains("jingdongQuickFailReturn.htm")) {
                    showMessage("充值失败");

                    EventBusHolder.getBus().post(new SuccessFlag(false));

                    finish();
                } else {
                    // Other URLs are loaded into this same WebView, and returning true marks the
                    // navigation as handled here.
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        viewBack.setVisibility(View.VISIBLE);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        String mimeType = "text/html";
        String encoding = "utf-8";


        // The base URL lets relative links and form targets in the HTML resolve against that
        // address.
        webView.loadDataWithBaseURL(baseUrl, htmlContent, mimeType, encoding, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of leaving, and since true is returned for every key
        // code, no key press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (llRoot != null && webView != null) {
            llRoot.removeView(webView);
            webView.destroy();
        }
    }

    private void showExitDialog() {
        exitConfirmed = false;

        // finish sits in superDismiss, so the activity closes only when the dialog's own dismissal
        // runs and only if exitConfirmed was set.
        final ConfirmDialog dialog = new ConfirmDialog(JDPayWeb.this) {

            @Override
            public void superDismiss() {
                super.superDismiss();
                if (exitConfirmed) {
                    finish();
                }
            }
        };

        dialog.content("确定要退出支付？")
                .style(1)
                .titleTextSize(19)
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .contentTextColor(getResources().getColor(R.color.app_text_color))
                .contentTextSize(16)
                .widthScale(0.8f)
                .showAnim(new EnterAnimation())
                .dismissAnim(new ExitAnimation())
                .show();
        // The first listener only dismisses; the second sets exitConfirmed and posts a failed
        // SuccessFlag before dismissing, so the flag is already set when superDismiss reads it.
        dialog.setOnBtnClickL(
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        exitConfirmed = true;
                        // 设置支付失败
                        EventBusHolder.getBus().post(new SuccessFlag(false));

                        dialog.dismiss();
                    }
                });

    }

}
