/*
 * Shows one product's H5 page in a WebView, with a bottom bar holding transfer-out and invest
 * buttons. onCreate takes the product from the launching intent, styles the title bar and
 * configures the WebView. It then starts both the page load and a background fetch of the product
 * detail, which decides whether the invest button is enabled. The loadFailed flag is set by the
 * WebViewClient and read by the chrome client and the share action, so the bar and sharing stay
 * hidden while the fallback asset page is shown. Event-bus subscriptions reload the page when the
 * login state changes or an investment finishes, and onDestroy detaches the WebView and
 * unregisters from the bus.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InterestHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.LoanStatus;
import com.beltaro.common.ProductType;
import com.beltaro.request.ProductDetailRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.FinancialListModel;
import com.beltaro.model.ProductDetailModel;
import com.beltaro.util.ClickUtils;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_out)
    TextView tvOut;
    @Bind(R.id.tv_in)
    TextView tvIn;
    @Bind(R.id.llBar)
    LinearLayout llBar;
    @Bind(R.id.llMain)
    LinearLayout llMain;
    /**
     * 是否载入错误页面
     */
    private boolean loadFailed;
    /**
     * Holds the product's H5 address that was last loaded; it is read again from product before
     * each login-driven reload.
     */
    private String currentUrl;
    /**
     * Cached detail from the last successful fetch. It is null before the first fetch and while a
     * fetch is running, and that is what makes an invest click fetch first instead of opening the
     * dialog.
     */
    private ProductDetailModel productDetail;
    /**
     * The product comes in through the intent extra "MODEL" and is saved back under the same key
     * in onSaveInstanceState.
     */
    private FinancialListModel.ProductlistEntity product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regular_activity);

        // On recreation the saved login flag is pushed back into the app-wide state before the
        // setup below reads it.
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
            product = (FinancialListModel.ProductlistEntity) savedInstanceState.getSerializable("MODEL");
        }
        Intent intent = getIntent();
        // Without the "MODEL" extra there is no product to show, so the page closes. None of the
        // setup below runs in that case, including event-bus registration.
        if (!intent.hasExtra("MODEL")) {
            showToast("页面信息错误");
            finish();
        } else {
            product = (FinancialListModel.ProductlistEntity) intent.getSerializableExtra("MODEL");
            // Registration happens only once a product exists, so the onEvent handlers can rely on
            // product; onDestroy unregisters.
            EventBusHolder.getBus().register(this);
            // Records the login state the page was loaded under. onEvent(LoginHolder) compares
            // against it so that it reloads only on a real change.
            CurrentPageLoginStatus = BeltaroApp.getInstance().isLoggedIn();

            titlebar.setTitle("灵活");
            titlebar.setBackgroundColor(0xFF36B8C9);
            titlebar.setDividerHeight(0);
            titlebar.setTitleColor(Color.WHITE);
            titlebar.setLeftImageResource(R.drawable.icon_title_white_back);
            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            titlebar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {
                @Override
                public void performAction(View view) {
                    // Sharing is offered only after a successful load. The bar becomes visible at
                    // 100% progress only when loadFailed is false, and this check also covers the
                    // gap between an error and that point.
                    if (llBar.isShown() && !loadFailed) {
                        ShareSDK.initSDK(BeltaroApp.getAppContext());
                        ShareDialog dialog = new ShareDialog(RegularActivity.this);
                        dialog.setLocalShareData("星河理财－您的私人理财", "星河理财－您的私人理财", product.getHqfxLink(), null);
                        dialog.show();

                    }
                }
            });

            // The bar stays hidden until the first page finishes loading.
            llBar.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setBuiltInZoomControls(true);

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress 100 means the current page has finished. After an error the bar
                    // stays hidden while the asset page shows, and it appears again once a real
                    // page completes.
                    if (newProgress == 100) {
                        if (!loadFailed) {
                            llBar.setVisibility(View.VISIBLE);
                        } else {
                            llBar.setVisibility(View.GONE);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Starting the fallback asset page must not clear the flag that
                    // onReceivedError sets right after loading it. Any other URL that starts
                    // counts as a fresh attempt.
                    if (!"file:///android_asset/test.html".equals(url)) {
                        loadFailed = false;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The asset page is loaded in place of the failed URL; loadFailed is reset to
                    // false when a page other than the asset page starts loading.
                    view.loadUrl("file:///android_asset/test.html");
                    loadFailed = true;
                }
            });
            currentUrl = product.getHqH5();
            webView.loadUrl(currentUrl);
            // With isInit true, a failure stays silent and a success only sets the invest button's
            // colour and clickability; it does not open the dialog.
            loadProductDetail(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same keys that onCreate reads back on recreation.
        outState.putBoolean("LOGIN", BeltaroApp.getInstance().isLoggedIn());
        outState.putSerializable("MODEL", product);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onEvent(LoginHolder event) {
        // Example: the page was loaded logged out (false) and a login event arrives with true. The
        // field becomes true and the H5 page is reloaded. A repeated true event then does nothing.
        if (event.isLoggedIn() != CurrentPageLoginStatus) {
            CurrentPageLoginStatus = event.isLoggedIn();
            currentUrl = product.getHqH5();
            webView.loadUrl(currentUrl);
        }
    }

    @Subscribe
    public void onEvent(OperationResult event) {
        // On success the page is reloaded and the transfer-success dialog is shown. On failure the
        // page is left as is and the payment-error dialog is shown.
        if (event.isSuccess()) {
            if (webView != null) {
                webView.reload();
            }
            TransferSuccessDialog dialog = new TransferSuccessDialog(this);
            dialog.show();
        } else {
            PayErrorDialog dialog = new PayErrorDialog(this, "投资失败", "返回重新投资");
            dialog.show();
        }
    }

    @OnClick({R.id.tv_out, R.id.tv_in})
    void onClick(View view) {
        Intent intent;
        // Both buttons pass the same gates in order: a fast-click check keyed by the button id,
        // then login, then whether the user still needs four-element verification. A user who
        // still needs it is sent to FourElementsActivity instead.
        switch (view.getId()) {
            case R.id.tv_out:
                if (!ClickUtils.isFastClick(R.id.tv_out)) {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        if (!BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
                            intent = new Intent(this, RzbRedemptionActivity.class);
                            // Request code 100 is matched in onActivityResult, which reloads the
                            // page and confirms the transfer out on RESULT_OK.
                            startActivityForResult(intent, 100);
                        } else {
                            showToast(R.string.str_certify_3);
                            intent = new Intent(this, FourElementsActivity.class);
                            startActivity(intent);

                        }
                    } else {
                        intent = new Intent(this, LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_in:
                if (!ClickUtils.isFastClick(R.id.tv_in)) {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        if (!BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
                            // With no cached detail, the button is disabled and a fetch with
                            // isInit false begins. If the product is open for investment, the
                            // fetch's success handler opens the invest dialog; a failure or a
                            // parse error re-enables the button.
                            if (productDetail != null) {
                                showInvestDialog();
                            } else {
                                tvIn.setClickable(false);
                                loadProductDetail(false);
                            }
                        } else {
                            showToast(R.string.str_certify_3);
                            intent = new Intent(this, FourElementsActivity.class);
                            startActivity(intent);

                        }
                    } else {
                        intent = new Intent(this, LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadProductDetail(final boolean isInit) {
        // Cleared first so a click that arrives while this request runs starts its own fetch
        // rather than opening the dialog with older data.
        productDetail = null;
        // The detail is requested for the RIZIBAO product type.
        ProductDetailRequest param = new ProductDetailRequest(ProductType.RIZIBAO.toString());
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {

            @Override
            public void onSuccessed(Object o, Response response) {
                handleResult((String) o, response);
            }

            public void handleResult(String s, Response<String> response) {

                try {
                    JSONObject json = new JSONObject(s);
                    // The detail is a nested JSON text under "productDetailVO" and is mapped with
                    // Gson. If the key is missing, JSONException is thrown and handled by the
                    // catch below.
                    productDetail = new Gson().fromJson(json.getString("productDetailVO"), ProductDetailModel.class);

                    if (productDetail != null) {
                        // The interest rate is posted on the bus as soon as the detail arrives,
                        // before any button state changes.
                        EventBusHolder.getBus().post(new InterestHolder(productDetail.getInterest()));
                        // The button is greyed and disabled when nothing is left to invest or when
                        // the status is anything other than PUBLISHED. For example, an available
                        // amount of 0.0 disables it even for a published product.
                        if (productDetail.getAvailabeAmount() <= 0.0 || !productDetail.getStatus().equals(LoanStatus.PUBLISHED.toString())) {
                            tvIn.setTextColor(getResources().getColor(R.color.edittext_hint_color));
                            tvIn.setClickable(false);
                        } else {
                            tvIn.setTextColor(getResources().getColor(R.color.red));
                            tvIn.setClickable(true);
                            // Only a user-triggered fetch (isInit false) opens the dialog, so the
                            // initial fetch from onCreate never pops it up.
                            if (!isInit) {
                                showInvestDialog();
                                tvIn.setClickable(true);
                            }
                        }
                    } else {
                        // If no detail could be built from the response, the page closes.
                        showToast("获取投资详情失败");
                        finish();
                    }
                } catch (JSONException e) {
                    // After a parse error the button is made clickable again so the user can
                    // retry.
                    tvIn.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // The initial fetch fails silently. A user-triggered fetch shows the server
                // message and re-enables the button that onClick disabled.
                if (!isInit) {
                    showToast(message);
                    tvIn.setClickable(true);
                }
            }
        }));
    }

    private void showInvestDialog() {
        // Every input to the dialog comes from the cached detail; the null branch only reports the
        // failure.
        if (productDetail != null) {
            InvestDialog invest = new InvestDialog(this, productDetail.getId(), productDetail.getInterest(), productDetail.getAvailabeAmount(), productDetail
                    .getMinAmount(), productDetail.getAppendAmount(), productDetail.getLimitAmount(), productDetail.isDecimals(), productDetail.getRepaymentType());
            invest.show();
        } else {
            showToast("获取产品详情失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the transfer-out screen (request code 100) reloads the
        // page and shows the confirmation; every result is still passed to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (webView != null) {
                    webView.reload();
                }
                showToast("转出成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy so it is no longer attached when
        // released. The null checks skip this when the views were never bound or were already
        // cleared.
        if (llMain != null && webView != null) {
            llMain.removeView(webView);
            webView.destroy();
        }
        // Stopping ShareSDK pairs with initSDK in the share action, and the bus registration from
        // onCreate is undone last.
        ShareSDK.stopSDK();
        EventBusHolder.getBus().unregister(this);
    }

}
