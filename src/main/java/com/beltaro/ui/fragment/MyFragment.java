/*
 * Shows the user's account summary screen. On the first lazy load it inflates the layout, binds
 * views, registers with the event bus and builds a two-tab area of child fragments. It also ties
 * the title bar's fade, and the host HomeActivity's indicator styling, to the scroll position.
 * Login state decides whether the balance panel or the login prompt is visible. Balances come from
 * JSON cached in LoginPreferences at first load and from a network request on each resume; both
 * paths go through showCapitalInfo, which rebroadcasts the model on the bus. Bus events re-run the
 * login check, push new figures, or continue a withdrawal or recharge that was diverted to
 * verification.
 */
package com.beltaro.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.shizhefei.view.indicator.TabTextStyler;
import com.shizhefei.view.indicator.slidebar.ColorSlideBar;
import com.tendcloud.tenddata.TCAgent;
import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.CapitalInfoHolder;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.SourcePageHolder;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.TabEntity;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.ui.activity.CashActivity;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.FourElementsActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.RechargeActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.view.TipDialog;
import com.beltaro.widget.scrolltitlefade.CustomTitleBar;
import com.beltaro.widget.tablayout.CommonTabLayout;
import com.beltaro.widget.tablayout.listener.TabItem;
import com.beltaro.widget.tablayout.listener.TabSelectListener;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class MyFragment extends BaseFragment2 {
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    @Bind(R.id.titlebar)
    CustomTitleBar titleBar;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_yestoday_income)
    TextView tvYestodayIncome;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.tv_can_use_money)
    TextView tvCanUseMoney;
    @Bind(R.id.rl_has_login)
    RelativeLayout rlHasLogin;
    @Bind(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @Bind(R.id.llBar)
    LinearLayout llBar;

    private RelativeLayout layoutView;
    private CommonTabLayout tabLayout;

    /**
     * Time in milliseconds of the last tab tap accepted by checkLoginDebounced. It starts at 0, so
     * the first tap always passes the time check.
     */
    private long lastClickTime;
    /**
     * Kept so that onFragmentDestroyView can remove exactly this listener from the scroll view's
     * tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private MyTotalInvestFragment investFragment;
    private MyAccumulatedIncomeFragment incomeFragment;
    private FragmentManager fragmentManager;

    /**
     * True while the host indicator uses the white-text styling. The transparent-bar branch
     * restyles only when this is false, so repeated callbacks do not redo that work.
     */
    private boolean isBarLight = true;
    /**
     * Login state last applied by refreshLoginState. LoginHolder events compare against it and
     * refresh only on a change.
     */
    private boolean loggedIn;

    private ArrayList<TabItem> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Address of the fund records page, taken from the capital model. While it is empty, tapping
     * the record view sends the user to the login screen instead.
     */
    private String recordUrl = "";
    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_my);
        // Restores the saved login flag into the app-wide state before refreshLoginState reads it
        // at the end of this method.
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
        // Binding must follow setContentLayout so the root view already contains the bound ids;
        // every @Bind field is null before this line.
        ButterKnife.bind(this, getRootView());
        // Pairs with unregister in onFragmentDestroyView. Without this registration, none of the
        // onEvent methods run.
        EventBusHolder.getBus().register(this);
        layoutView = (RelativeLayout) findView(R.id.layout_view);
        int mScreenWidth = DensityUtils.getScreenWidth();

        // Sizes the header to a 400:281 width-to-height ratio with integer math. For example, a
        // 1080 px wide screen gives 1080*281/400 = 758 px tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth, (mScreenWidth * 281 / 400));
        layoutView.setLayoutParams(params);

        tabLayout = (CommonTabLayout) findView(R.id.tab);
        tabEntities.add(new TabEntity("当前投资"));
        tabEntities.add(new TabEntity("当前收益"));
        investFragment = new MyTotalInvestFragment();
        incomeFragment = new MyAccumulatedIncomeFragment();
        fragments.add(investFragment);
        fragments.add(incomeFragment);
        fragmentManager = getChildFragmentManager();
        // Child fragments go through getChildFragmentManager, so they live inside this fragment
        // and are shown in R.id.frameLayout. Tab titles and fragments pair up by position, so both
        // lists must keep the same order and length.
        tabLayout.setTabData(tabEntities, fragmentManager, R.id.frameLayout, fragments);
        // Both a new selection and a reselection go through the same login and debounce check, and
        // its result is handed back to the tab layout.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                return checkLoginDebounced();
            }

            @Override
            public boolean onTabReselect(int position) {
                return checkLoginDebounced();
            }
        });

        // Starts fully transparent. The scroll listener below switches to the solid colour and
        // lets updateAlpha control the fade.
        titleBar.setBackgroundColor(0);
        titleBar.initFade(true, 50, DensityUtils.dp2px(60));

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Sets the solid colour on every scroll event; updateAlpha then derives the bar's
                // opacity from the current vertical offset.
                titleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_bg_color));
                titleBar.updateAlpha(scrollView.getScrollY());
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // The cast assumes this fragment is hosted by HomeActivity, whose indicator, ring button
        // and avatar button are restyled below.
        final HomeActivity parent = (HomeActivity) getActivity();
        titleBar.setOnOpaqueChangeListener(new CustomTitleBar.OnOpaqueChangeListener() {

            @Override
            public void onOpaqueChanged(boolean is255) {
                // A true is255 means the title bar has become opaque. The dark styling applies
                // only while the host indicator's current item is 0, and it is reapplied on every
                // such callback because isBarLight is not checked in this branch.
                if (is255) {
                    if (parent.getIndicator().getCurrentItem() == 0) {
                        isBarLight = false;
                        parent.getIndicator().setSlideBar(new ColorSlideBar(getAppContext(), getResources().getColor(R.color.transparent), DensityUtils.dp2px(1)));

                        float unSelectSize = 15;
                        float selectSize = 18;
                        int unSelectColor = Color.parseColor("#FFA0A6B1");
                        int selectColor = getResources().getColor(R.color.app_text_color);
                        parent.getIndicator().setTextStyler(
                                new TabTextStyler(selectSize, unSelectSize, selectColor, unSelectColor));
                        ((TextView) (parent.getIndicator().getTabView(1))).setTextColor(unSelectColor);
                        ((TextView) (parent.getIndicator().getTabView(2))).setTextColor(unSelectColor);
                        parent.getRingButton().setImageResource(R.drawable.icon_ring_gray);
                        // The avatar icon is replaced only when the current user has no avatar
                        // set, so an avatar image that is already shown is left alone.
                        if (TextUtils.isEmpty(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getAvartar())) {
                            parent.getAvatarButton().setImageResource(R.drawable.icon_caihang_gray);
                        }
                    }

                } else {
                    // Restores the light styling only if the dark styling was applied, then
                    // records that the light styling is back.
                    if (!isBarLight) {
                        isBarLight = true;
                        parent.getIndicator().setSlideBar(new ColorSlideBar(getAppContext(), getResources().getColor(R.color.transparent), DensityUtils.dp2px(1)));

                        float unSelectSize = 15;
                        float selectSize = 18;
                        int unSelectColor = Color.parseColor("#FFCBC8C6");
                        int selectColor = getResources().getColor(R.color.white);
                        parent.getIndicator().setTextStyler(
                                new TabTextStyler(selectSize, unSelectSize, selectColor, unSelectColor));
                        ((TextView) (parent.getIndicator().getTabView(1))).setTextColor(unSelectColor);
                        ((TextView) (parent.getIndicator().getTabView(2))).setTextColor(unSelectColor);
                        parent.getRingButton().setImageResource(R.drawable.icon_ring);
                        if(TextUtils.isEmpty(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getAvartar())){
                            parent.getAvatarButton().setImageResource(R.drawable.icon_caihang);
                        }
                    }
                }
            }
        });
        // Uses the configured background image URL when present, with the bundled image as
        // placeholder. An empty value falls back to the bundled image directly.
        String backImg = UrlPreferences.getInstance().getMyImg();

        if (!TextUtils.isEmpty(backImg)) {
            Glide.with(getActivity()).load(backImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.my_center_top_bg).into(ivBackground);
        } else {
            ivBackground.setImageResource(R.drawable.my_center_top_bg);
        }

        // Passing true lets refreshLoginState fill the figures from cached JSON before any network
        // response arrives.
        refreshLoginState(true);
    }

    /**
     * Filters tab taps. A tap within 200 ms of the last accepted one returns false and does
     * nothing else. Otherwise it records the time and returns true when logged in, or opens the
     * login screen and returns false. For example, with taps at 1000 and 1150 ms, the second is
     * only 150 ms later and is dropped; a tap at 1201 ms would be accepted.
     */
    private boolean checkLoginDebounced() {
        long chlickTimer2 = System.currentTimeMillis();
        if (chlickTimer2 - lastClickTime > 200) {
            lastClickTime = chlickTimer2;
            if (!BeltaroApp.getInstance().isLoggedIn()) {
                startActivity(new Intent(getActivity(), LoginOrRegister.class));
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Shows either the balance panel and bar or the login prompt, and records the applied state in
     * loggedIn.
     */
    private void refreshLoginState(boolean isInit) {
        loggedIn = BeltaroApp.getInstance().isLoggedIn();
        if (BeltaroApp.getInstance().isLoggedIn()) {
            rlHasLogin.setVisibility(View.VISIBLE);
            llBar.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.GONE);
            // Cached figures are shown only on the initial call. Later refreshes triggered by a
            // LoginHolder event wait for loadCapitalInfo to supply the data.
            if (!TextUtils.isEmpty(LoginPreferences.getInstance().getMyAmountData()) && isInit) {
                UserCapitalInfoModel model = new Gson().fromJson(LoginPreferences.getInstance().getMyAmountData(), UserCapitalInfoModel.class);
                if (model != null) {
                    recordUrl = model.getMyRecord();
                    showCapitalInfo(model);
                }
            }
        } else {
            rlHasLogin.setVisibility(View.GONE);
            llBar.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
            // Posting a holder with a null model tells other subscribers that no capital data
            // applies while logged out.
            EventBusHolder.getBus().post(new CapitalInfoHolder(null));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current login flag under "LOGIN", which both onLazyLoad and
        // onViewStateRestored read back.
        outState.putBoolean("LOGIN", BeltaroApp.getInstance().isLoggedIn());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
    }

    /**
     * Formats all four amounts the same way, then posts the model on the bus so other subscribers
     * receive the same figures.
     */
    private void showCapitalInfo(UserCapitalInfoModel model) {
        tvTotalMoney.setText(formatAmount(model.getAccountAmount()));
        tvYestodayIncome.setText(formatAmount(model.getYesterdayProfit()));
        tvTotalIncome.setText(formatAmount(model.getTotalAlreadyProfitAmount()));
        tvCanUseMoney.setText(formatAmount(model.getAvailablePoints()));

        EventBusHolder.getBus().post(new CapitalInfoHolder(model));
    }

    @OnClick({R.id.tv_withdraw, R.id.ll_no_login, R.id.tv_recharge, R.id.tv_record})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                if (BeltaroApp.getInstance().isLoggedIn()) {
                    if (BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
                        Toast.makeText(getActivity(), R.string.str_certify_3, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), FourElementsActivity.class);
                        intent.putExtra("sourcePag", toString() +"_1");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CashActivity.class);
                        startActivity(intent);
                        TCAgent.onEvent(getAppContext(), "提现");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_recharge:
                if (BeltaroApp.getInstance().isLoggedIn()) {
                    if (BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
                        Toast.makeText(getActivity(), R.string.str_certify_3, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), FourElementsActivity.class);
                        intent.putExtra("sourcePag", toString() +"_2");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        intent.putExtra("FROM_TYPE", "FROM_HOME");
                        startActivity(intent);
                        TCAgent.onEvent(getAppContext(), "充值");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_no_login:
                // Unlike the other cases, this one also filters repeat taps through ClickUtils, on
                // top of the binder's debouncing.
                if (!ClickUtils.isFastClick(R.id.ll_no_login)) {
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_record:
                // A logged-in user whose recordUrl has not been filled yet is also sent to the
                // login screen.
                if (BeltaroApp.getInstance().isLoggedIn() && !TextUtils.isEmpty(recordUrl)) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("TITLE", "资金记录");
                    intent.putExtra("URL", recordUrl);
                    startActivity(intent);
                    TCAgent.onEvent(getAppContext(), "资金记录");
                } else {
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Refreshes only when the reported state differs from the last applied one. It passes false,
     * so the cached JSON is not reread.
     */
    @Subscribe
    public void onEvent(LoginHolder event) {
        if (event.isLoggedIn()!= loggedIn) {
            refreshLoginState(false);
        }
    }

    /**
     * Displays a model pushed from elsewhere on the bus; showCapitalInfo then posts it again as a
     * CapitalInfoHolder.
     */
    @Subscribe
    public void onEvent(CapitalModelHolder event) {
        showCapitalInfo(event.getCapitalModel());
    }

    /**
     * Continues a diverted withdrawal or recharge. It acts only when the page tag is non-empty and
     * the user no longer needs verification. It matches only tags built from this fragment's own
     * toString(): "_1" opens CashActivity, and "_2" opens RechargeActivity with the same extra as
     * a direct tap.
     */
    @Subscribe
    public void onEvent(SourcePageHolder event) {
        if (!TextUtils.isEmpty(event.getSourcePage()) && !BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
            if (TextUtils.equals(event.getSourcePage(), toString() +"_1")) {
                Intent intent = new Intent(getActivity(), CashActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(event.getSourcePage(), toString() +"_2")) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("FROM_TYPE", "FROM_HOME");
                startActivity(intent);
            }
        }
    }

    /**
     * Requests capital info asynchronously. The response is handled by the listener below, which
     * is constructed with this fragment.
     */
    private void loadCapitalInfo() {
        CapitalInfoRequest param = new CapitalInfoRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onSuccessed(Object o, Response response) {
                handleCapitalInfo((String) o, response);
            }

            // When the result parses to a model, it caches the raw JSON for the next first load
            // and syncs the user's available points. It then updates recordUrl and the display. A
            // null parse result shows a tip dialog instead.
            public void handleCapitalInfo(String result, Response<String> response) {
                UserCapitalInfoModel model = new Gson().fromJson(result, UserCapitalInfoModel.class);
                if(model != null){
                    LoginPreferences.getInstance().setMyAmountData(result);
                    BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(model.getAvailablePoints());
                    recordUrl = model.getMyRecord();
                    showCapitalInfo(model);
                }else {
                    showTipDialog("获取资金信息失败");
                }

            }


            @Override
            public void onFailed(int code, String msg) {
                // Shows the failure message reported by the listener as a short toast.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume while logged in, so the figures are fetched again each time the
        // fragment resumes.
        if (BeltaroApp.getInstance().isLoggedIn()) {
            loadCapitalInfo();
        }
    }

    /**
     * Formats to two decimal places using the grouping pattern "#,##0.00". Under that pattern,
     * 1234.5 reads "1,234.50".
     */
    private String formatAmount(double num) {
        return NumberUtils.format(num, 2, "#,##0.00");
    }

    private void showTipDialog(String tips) {
        TipDialog dialog = new TipDialog(getActivity());
        dialog.content(tips)
                .showAnim(new EnterAnimation())
                .dismissAnim(new ExitAnimation()).show();
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Runs before ButterKnife.unbind, because unbind nulls scrollView and the listener could
        // then no longer be removed. The null checks cover the case where the view and listener
        // were never set up.
        if (scrollListener != null && scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener = null;
        }
        // Undoes the registration from onLazyLoad, so bus events stop reaching this fragment once
        // its views are gone.
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
    }
}
