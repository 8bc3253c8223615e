/*
 * Stacks a native first page above an embedded web page and snaps between them when the finger
 * lifts. The first measure pass finds both pages inside the single LinearLayout child, configures
 * the web view and sizes each page to the screen height minus the status bar. Touch-up events and
 * openWebPage then scroll to 0 or to screenHeight, flip atTop and show or hide the cover view. The
 * web content loads once, on the first move to page two. setCover and setUrl are expected before
 * the first switch, since both values are used without checks.
 */
package com.beltaro.widget.doublescrollview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.beltaro.util.DensityUtils;
import com.beltaro.ui.activity.CommonWebActivity;

/**
 * 上下两页切换的ScrollView,第二页为网页.
 */
public class ParentScrollView extends ScrollView {

    /**
     * Guards the one-time child lookup and web setup in onMeasure, which runs on every measure
     * pass.
     */
    private boolean initialized = false;
    private ChildScrollViewPageOne pageOne;
    private ChildWebView webView;
    /**
     * Full display height in pixels, used both as the page-two scroll offset and as the base of
     * the snap threshold.
     */
    private int screenHeight;

    /**
     * true: on page 1 false: on page 2
     */
    private boolean atTop = true;

    /**
     * Set on the first switch to page two, so the web content is fetched once rather than on every
     * return.
     */
    private boolean urlLoaded = false;
    private String url;
    private View cover;
    private Context context;

    /**
     * Delegates down the chain, so the three-argument constructor reads the screen height for
     * every entry point.
     */
    public ParentScrollView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ParentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ParentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

    }

    /**
     * 重新measure Parent Layout 和其他子布局.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!initialized) {
            // Requires the only child to be a LinearLayout whose first two children are the
            // page-one scroll view and the web view; any other layout fails these casts.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            pageOne = (ChildScrollViewPageOne) wrapper.getChildAt(0);
            webView = (ChildWebView) wrapper.getChildAt(1);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);//Zoom缩放
            settings.setBuiltInZoomControls(true);  //可以与SetSupportZoom()搭配使用，显示放大缩小
            //关闭硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            settings.setUseWideViewPort(true);

            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Each link followed inside the page opens a separate CommonWebActivity carrying the
            // link under the "URL" extra. Returning true, even for an empty link, keeps the
            // embedded view on its current page.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, CommonWebActivity.class);
                        intent.putExtra("URL", url);
                        context.startActivity(intent);
                    }

                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On a load error the embedded view shows a bundled asset page instead.
                    view.loadUrl("file:///android_asset/test.html");
                }
            });

            //给两个page分别设置好布局高度
            webView.getLayoutParams().height = screenHeight - DensityUtils.getStatusBarHeight();
            // Both pages get the same height, the screen area below the status bar.
            pageOne.getLayoutParams().height = screenHeight - DensityUtils.getStatusBarHeight();

            initialized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置初始滑动坐标
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resets to the top only when the bounds changed, so ordinary relayouts keep the current
        // scroll position.
        if (changed) {
            scrollTo(0, 0);
        }
    }

    /**
     * 监听手指抬起的事件,实现两页之间的滑动切换.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean result;
        switch (action) {
            // Only the finger lift is handled here; moves still scroll freely through ScrollView,
            // and this snap decides where the view settles.
            case MotionEvent.ACTION_UP:

                int scrollY = getScrollY();
                // A fifth of the screen, e.g. 384 px on a 1920 px display, is how far the user
                // must drag before the page switches.
                int creteria = screenHeight / 5;

                // From page one with that threshold, releasing at scrollY 300 springs back to 0,
                // while 500 moves on to page two.
                if (atTop) {
                    if (scrollY <= creteria) {
                        smoothScrollTo(0, 0);
                        cover.setVisibility(VISIBLE);
                    } else { //load content
                        smoothScrollTo(0, screenHeight);
                        if (!urlLoaded) {
                            webView.loadUrl(url);
                            urlLoaded = true;
                        }
                        setFocusable(false);
                        atTop = false;
                        cover.setVisibility(GONE);
                    }
                } else {
                    // How far the user has dragged up from page two's offset; releasing at scrollY
                    // 1400 gives 520, which is at least 384, so the view returns to page one,
                    // while 1600 gives 320 and stays.
                    int scrollpadding = screenHeight - scrollY;
                    if (scrollpadding >= creteria) {
                        smoothScrollTo(0, 0);
                        atTop = true;
                        cover.setVisibility(VISIBLE);
                    } else {
                        smoothScrollTo(0, screenHeight);
                        if (!urlLoaded) {
                            webView.loadUrl("http://www.hao123.com");
                            urlLoaded = true;
                        }
                        cover.setVisibility(GONE);
                    }
                }
                // Consumes the lift without passing it to ScrollView, so no fling runs after the
                // snap.
                result = true;
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }

    /**
     * The cover is shown while page one is active and hidden on page two.
     */
    public void setCover(View cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 打开网页
     */
    public void openWebPage() {
        // Does nothing when already on page two; otherwise it makes the same switch as a long
        // enough upward drag.
        if (atTop) { //load content
            smoothScrollTo(0, screenHeight);
            atTop = false;
            if (!urlLoaded) {
                webView.loadUrl(url);
                urlLoaded = true;
            }
            setFocusable(false);
            cover.setVisibility(GONE);
        }
    }


}
