/*
 * Shows one loan product's summary page inside the product info activity's pager and lets the user
 * start an investment. `onLazyLoad` inflates and binds the layout, registers for event-bus
 * results, and sets up the title bar. `initData` then fills rate, term, progress and title from
 * the launch arguments and locks the invest controls and the pager until `requestDetail` answers.
 * A parsed response becomes `loanModel`, which `bindLoanData` and `updateInvestButton` turn into
 * texts, icons and one of two invest controls. Investment outcomes arrive as `OperationResult`
 * events that trigger a refresh, and a countdown timer refreshes again when a timed sale ends; it
 * is cancelled when the view is destroyed.
 */
package com.beltaro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.common.ProductType;
import com.beltaro.common.ScatterLoanStatus;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ScatterLoanModel;
import com.beltaro.request.LoanDetailRequest2;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.ScatterLoansInfoActivityNew;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.DateUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.view.ArcProgressBar;
import com.beltaro.view.CircleTransformation;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Method;

/**
 * Its widget fields are filled by the view binder in `onLazyLoad` and set back to null in
 * `onFragmentDestroyView`, so no method that touches them may run outside that window.
 */
public class ScatterLoansDetailFragment extends BaseFragment2 {
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.ll_invest)
    LinearLayout llInvest;
    /**
     * Keys of the argument Bundle. Callers put values under these names and `initData` reads them
     * back with defaults, so an absent key never yields null except the product name.
     */
    public static String KEY_PRODUCT_ID = "ProductId";
    public static String KEY_PRODUCT_INTEREST = "ProductInterest";
    public static String KEY_PRODUCT_NAME = "ProductName";
    public static String KEY_PROGRESS_PER = "ProgressPer";
    public static String KEY_NUM_DAY = "NumDay";
    public static String KEY_PRODUCT_STATUS = "ProductStatus";
    public static String KEY_PRODUCT_TYPE = "ProductType";
    public static String KEY_REAL_PRODUCT_TYPE = "realProductType";
    public static String KEY_PRIVILEGE_STR = "privilegeStr";
    /**
     * Sent with the detail request together with the product id, so it must be read from the
     * arguments before `requestDetail` runs.
     */
    public String realProductType;

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.btn_invest)
    Button btnInvest;
    @Bind(R.id.progress_roundProgressBar)
    ArcProgressBar progressRoundProgressBar;
    @Bind(R.id.tv_loan_months)
    TextView tvLoanMonths;
    @Bind(R.id.tv_start_amount)
    TextView tvStartAmount;
    @Bind(R.id.tv_loan_leave_amount)
    TextView tvLoanLeaveAmount;
    @Bind(R.id.tv_invite_icon)
    TextView tvInviteIcon;
    @Bind(R.id.tv_invite_info)
    TextView tvInviteInfo;

    @Bind(R.id.img_profit)
    ImageView imgProfit;
    @Bind(R.id.tv_profit_title)
    TextView tvProfitTitle;
    @Bind(R.id.tv_profit_info)
    TextView tvProfitInfo;


    @Bind(R.id.img_repay)
    ImageView imgRepay;
    @Bind(R.id.tv_repay_title)
    TextView tvRepayTitle;
    @Bind(R.id.tv_repay_info)
    TextView tvRepayInfo;

    @Bind(R.id.img_guard)
    ImageView imgGuard;
    @Bind(R.id.tv_guard_title)
    TextView tvGuardTitle;
    @Bind(R.id.tv_guard_info)
    TextView tvGuardInfo;

    /**
     * Stays null until the first response parses. The click handlers check it before opening the
     * invest dialog, the web page or the second pager page.
     */
    private ScatterLoanModel loanModel;
    @Bind(R.id.navigationView)
    View navigationView;
    @Bind(R.id.navigationView1)
    View navigationView1;
    @Bind(R.id.tv_loan_rate)
    TextView tvLoanRate;
    @Bind(R.id.tv_loan_rate_2)
    TextView tvLoanRate2;
    private String productStatus = "";
    private String productId = "";
    private String productName = "";
    private String productType = "";
    /**
     * A fraction of the amount already raised. It is multiplied by 100 for the arc bar, e.g. 0.5
     * shows as 50.
     */
    private double progress;
    /**
     * Starts as the rate from the arguments and is replaced by the server rate in `bindLoanData`.
     * The latest value is what `InvestDialog` receives.
     */
    private double interest;
    private int numDay;
    /**
     * Set in `initData` from the product type, then overwritten by a non-empty server type name.
     * It is also passed to the invest dialog.
     */
    private String title;
    /**
     * Empty until a response arrives, which keeps the share action a no-op until then.
     */
    private String shareUrl = "";
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    /**
     * The cast in `onLazyLoad` means this fragment only works when hosted by that activity. Its
     * pager and web fragment are driven from here.
     */
    private ScatterLoansInfoActivityNew parentActivity;
    @Bind(R.id.iv_privilege)
    TextView ivPrivilege;
    @Bind(R.id.tv_month)
    TextView tv_month;

    /**
     * The bundle is kept in a field and also passed to setArguments, so it is restored when the
     * fragment is recreated. initData reads it, so it must not be null when onCreated runs.
     */
    public static ScatterLoansDetailFragment newInstance(Bundle args) {
        ScatterLoansDetailFragment fragment = new ScatterLoansDetailFragment();
        fragment.args = args;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwritten from `getArguments()` in `initData`, so it also holds the bundle after the
     * fragment is recreated by the system.
     */
    private Bundle args;
    /**
     * At most one timer is created, because `updateInvestButton` only builds one while this is
     * null.
     */
    private CountDownRefresher countDownTimer = null;

    /**
     * The order matters. Binding must come before any widget access, and `initData` must run
     * before `requestDetail` because the request uses the product id and type read there.
     */
    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_scatter_loans_detail);
        ButterKnife.bind(this, getRootView());

        // Registered before the request so investment results are received. It is unregistered in
        // `onFragmentDestroyView`.
        EventBusHolder.getBus().register(this);

        parentActivity = (ScatterLoansInfoActivityNew) getActivity();

        titleBar.setLeftImageResource(R.drawable.icon_title_white_back);
        // A colour int of 0 is fully transparent, so the page background shows through the bar.
        titleBar.setBackgroundColor(0);
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
        titleBar.setDividerHeight(0);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {
            @Override
            public void performAction(View view) {
                // Sharing needs the link delivered by the detail response. The share SDK is
                // initialised only on this tap and stopped when the view is destroyed.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareSDK.initSDK(BeltaroApp.getAppContext());
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    shareDialog.setLocalShareData("青禾理财-您的私人财行", "青禾理财-您的私人财行", shareUrl, null);
                    shareDialog.show();
                }
            }
        });

        initData();

        requestDetail(true);
    }

    private void initData() {
        args = getArguments();
        productId = args.getString(KEY_PRODUCT_ID, "");
        productStatus = args.getString(KEY_PRODUCT_STATUS, "");
        productType = args.getString(KEY_PRODUCT_TYPE, "");
        interest = args.getDouble(KEY_PRODUCT_INTEREST, 0);
        realProductType = args.getString(KEY_REAL_PRODUCT_TYPE, "");


        // Splits the rate into a large integer part and a small fractional part. For example, 8.5
        // formats to "8.50", `dotIndex` is 1, the first view shows "8" and the second ".50".
        String strInterest = NumberUtils.format(interest, 2, "0.00");
        int dotIndex = strInterest.indexOf(".");
        String dotInterest = strInterest.substring(dotIndex);

        tvLoanRate.setText(strInterest.subSequence(0, dotIndex));
        tvLoanRate2.setText(dotInterest);

        tvLoanRate2.setVisibility(View.VISIBLE);

        // Read without a default, so it can be null when the key is absent. It is passed on to the
        // invest dialog as is.
        productName = args.getString(KEY_PRODUCT_NAME);
        numDay = args.getInt(KEY_NUM_DAY, 0);
        // Shows the raw day count as a placeholder. `bindLoanData` may replace it with a month
        // count once the unit is known.
        tvLoanMonths.setText(numDay + "");
        progress = args.getDouble(KEY_PROGRESS_PER, 0);

        progressRoundProgressBar.setProgress((int) NumberUtils.multiply(progress, 100, 0));

        String pivilegeStr = args.getString(KEY_PRIVILEGE_STR, "");

        // The privilege label takes no space when no text was passed.
        if (TextUtils.isEmpty(pivilegeStr)) {
            ivPrivilege.setVisibility(View.GONE);
        } else {
            ivPrivilege.setVisibility(View.VISIBLE);
            ivPrivilege.setText(pivilegeStr);
        }

        // `valueOf` throws for an empty or unknown type name, and the catch falls back to a
        // generic title. A `ZIDAIBAO` type gets its own fixed title instead of the enum's display
        // name.
        if (ProductType.ZIDAIBAO.toString().equals(productType)) {
            title = "散标详情";
        } else {
            try {
                title = ProductType.valueOf(productType).getDisplayName();
            } catch (Exception e) {
                title = "产品详情";
            }
        }

        titleBar.setTitle(title);

        // The bottom spacers are hidden when the device already draws a soft navigation bar.
        if (hasNavigationBar(getActivity())) {
            navigationView.setVisibility(View.GONE);
            navigationView1.setVisibility(View.GONE);
        } else {
            navigationView.setVisibility(View.VISIBLE);
            navigationView1.setVisibility(View.VISIBLE);
        }

        // The invest controls and pager swiping stay locked until `bindLoanData` succeeds, so the
        // second page cannot be reached before its URL is loaded.
        btnInvest.setClickable(false);
        llInvest.setClickable(false);
        parentActivity.getViewPager().setCanScroll(false);

    }

    /**
     * With `setdata` true the response refreshes the whole page. With false it only opens the
     * invest dialog using the fresh figures.
     */
    private void requestDetail(final boolean setdata) {
        LoanDetailRequest2  param = new LoanDetailRequest2(productId, BeltaroApp.getInstance().getLoginKey(), realProductType);


        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String s, Response<String> response) {
                // Gson yields null for an empty body, which takes the failure branch below and
                // keeps the controls locked.
                ScatterLoansDetailFragment.this.loanModel = new Gson().fromJson(s, ScatterLoanModel.class);
                if (ScatterLoansDetailFragment.this.loanModel != null) {
                    if (setdata) {
                        bindLoanData();
                    } else {
                        showInvestDialog();
                    }

                    // `setTitleText` ignores an empty name, so the title from `initData` survives
                    // when the server sends none.
                    setTitleText(ScatterLoansDetailFragment.this.loanModel.getProductTypeName());
                } else {
                    Toast.makeText(ScatterLoansDetailFragment.this.getActivity(), R.string.info_get_failed,
                            Toast.LENGTH_SHORT).show();
                    btnInvest.setClickable(false);
                    llInvest.setClickable(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Without a message the failure is silent apart from the controls staying
                // unclickable.
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                btnInvest.setClickable(false);
                llInvest.setClickable(false);
            }
        }));
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            titleBar.setTitle(this.title);
        }
    }


    private void bindLoanData() {
        // Loads the second pager page first and only then unlocks swiping to it.
        parentActivity.getWebFragment().loadUrl(loanModel.getViewInfoLink());
        parentActivity.getViewPager().setCanScroll(true);
        shareUrl = loanModel.getSbfxLink();
        // Server progress replaces the value from the arguments.
        progressRoundProgressBar.setProgress((int) NumberUtils.multiply(loanModel.getContributedPer(), 100, 0));
        tv_month.setText(loanModel.getNumDayUnit());
        // When the unit is the month character, the month count is shown; for any other unit the
        // day count is shown. The unit text itself goes into `tv_month` just above.
        if ("月".equals(loanModel.getNumDayUnit())) {
            tvLoanMonths.setText(loanModel.getNumMonth() + "");
        } else {
            tvLoanMonths.setText(loanModel.getNumDay() + "");
        }
        tvStartAmount.setText(loanModel.getUpcontributedDesc());
        // Grouped with two decimals, e.g. 12345.6 shows as "12,345.60".
        tvLoanLeaveAmount.setText(NumberUtils.format(loanModel.getPeycontributed(), 2, "#,##0.00") + "");
        tvInviteInfo.setText(loanModel.getSongDesc());

        // Text longer than 20 characters is cut to the first 20 plus "...", so a 25-character
        // description loses its last 5.
        if (!TextUtils.isEmpty(loanModel.getSongDesc()) && loanModel.getSongDesc().length() > 20) {
            tvInviteInfo.setText(loanModel.getSongDesc().substring(0, 20) + "...");
        }


        tvProfitTitle.setText(loanModel.getInterestmodeDesc());
        tvProfitInfo.setText(loanModel.getInterestmodeValue());


        tvRepayTitle.setText(loanModel.getRepaymodeDesc());
        tvRepayInfo.setText(loanModel.getRepaymodeValue());

        tvGuardTitle.setText(loanModel.getBzmodeDesc());
        tvGuardInfo.setText(loanModel.getBzmodeValue());

        // Same integer/fraction split as in `initData`, now using the server rate.
        interest = loanModel.getInterest();
        String strInterest = NumberUtils.format(interest, 2, "0.00");
        int dotIndex = strInterest.indexOf(".");
        String dotInterest = strInterest.substring(dotIndex);

        tvLoanRate.setText(strInterest.subSequence(0, dotIndex));
        tvLoanRate2.setText(dotInterest);

        tvLoanRate2.setVisibility(View.VISIBLE);

        updateInvestButton();
        // `INVISIBLE` keeps the invite row's space, so the layout does not shift when there is no
        // link.
        if (TextUtils.isEmpty(loanModel.getSongLink())) {
            llInvite.setVisibility(View.INVISIBLE);
        } else {
            llInvite.setVisibility(View.VISIBLE);
            tvInviteIcon.setText(loanModel.getSongIcon());

        }
        // Each of the three icons is cropped to a circle, fades in over 300 ms and shows a local
        // placeholder while loading or when the URL is empty.
        Glide.with(getActivity()).load(loanModel.getInterestmodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(getActivity())})
                .placeholder(R.drawable.default_icon_profit).into(imgProfit);

        Glide.with(getActivity()).load(loanModel.getRepaymodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(getActivity())})
                .placeholder(R.drawable.default_icon_repay).into(imgRepay);

        Glide.with(getActivity()).load(loanModel.getBzmodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(getActivity())})
                .placeholder(R.drawable.default_icon_guard).into(imgGuard);

    }

    /**
     * Picks either the plain button or the `llInvest` layout (text plus time) from the loan
     * status. A status matching none of the branches leaves both as `initData` set them,
     * unclickable. The final block overrides every status for a logged-in user who has already bid
     * on an `APP_MORE_DAY` product.
     */
    private void updateInvestButton() {
        if (ScatterLoanStatus.PUBLISHED.toString().equals(loanModel.getAnType())) {
            // A published loan with no down time is open for investment with no deadline shown.
            // Otherwise the layout with the countdown is used.
            if (TextUtils.isEmpty(loanModel.getDownTime())) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);
                btnInvest.setEnabled(true);
                btnInvest.setClickable(true);
                btnInvest.setText(loanModel.getButtonName());
                btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
                btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
            } else {
                btnInvest.setVisibility(View.GONE);
                llInvest.setVisibility(View.VISIBLE);
                llInvest.setClickable(true);
                tvBtn.setText(loanModel.getButtonName());
                // Later refreshes do not restart the timer, so a changed down time only takes
                // effect in a new fragment.
                if (countDownTimer == null) {
                    // seconds left until the sale ends
                    long timeMs = DateUtils.secondsBetween(DateUtils.parse(loanModel.getDownTime(), "yyyy-MM-dd HH:mm:ss"),
                            DateUtils.parse(loanModel.getSaleEndDate(), "yyyy-MM-dd HH:mm:ss"));

                    // Seconds are turned into milliseconds with a tick every second, e.g. 90
                    // seconds gives 90000 ms and 90 ticks.
                    countDownTimer = new CountDownRefresher(timeMs * 1000, 1000);
                    countDownTimer.start();
                }
            }
        } else if (ScatterLoanStatus.NOTICE.toString().equals(loanModel.getAnType())) {
            btnInvest.setVisibility(View.GONE);
            llInvest.setVisibility(View.VISIBLE);
            llInvest.setClickable(false);
            tvBtn.setText(loanModel.getButtonName());
            tvTime.setText(loanModel.getPublishTime());
        } else if (ScatterLoanStatus.READY.toString().equals(loanModel.getAnType())) {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setClickable(false);
            btnInvest.setText(loanModel.getButtonName());
            btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
            btnInvest.setBackgroundResource(R.color.list_background_pressed);
        } else if (ScatterLoanStatus.SOLD_FAILURE.toString().equals(loanModel.getAnType())) {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setEnabled(false);
            btnInvest.setClickable(false);
            btnInvest.setText(loanModel.getButtonName());
            btnInvest.setTextColor(Color.parseColor("#82858b"));
            btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
        } else if (ScatterLoanStatus.REPAYING.toString().equals(loanModel.getAnType())) {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setClickable(false);
            btnInvest.setText(loanModel.getButtonName());
            btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
            btnInvest.setBackgroundResource(R.color.list_background_pressed);
        } else if (ScatterLoanStatus.FINISHED.toString().equals(loanModel.getAnType())) {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setEnabled(false);
            btnInvest.setClickable(false);
            btnInvest.setText(loanModel.getButtonName());
            btnInvest.setTextColor(Color.parseColor("#82858b"));
            btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
        }


        // Applied after the status branches so it wins over them. `onEvent` sets the bid flag it
        // reads.
        if (ProductType.APP_MORE_DAY.toString().equals(productType) && BeltaroApp.getInstance().isLoggedIn() && BeltaroApp.getInstance().getCurrentUser().isBid()) {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setText(loanModel.getButtonName());
            btnInvest.setEnabled(false);
            btnInvest.setClickable(false);
            btnInvest.setTextColor(Color.parseColor("#82858b"));
            btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
        }

    }

    /**
     * Receives clicks forwarded by the view binder for these five ids.
     */
    @OnClick({R.id.ivPageNext, R.id.tv_read_info, R.id.btn_invest, R.id.ll_invest, R.id.ll_invite})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.tv_read_info:
            case R.id.ivPageNext:
                // Both ids share the fast-click key of `tv_read_info`, so tapping one right after
                // the other counts as a repeat. The page switch also waits until `bindLoanData`
                // has unlocked scrolling.
                if (!ClickUtils.isFastClick(R.id.tv_read_info)) {

                    if (loanModel != null) {
                        if (parentActivity.getViewPager().isCanScroll()) {
                            parentActivity.getViewPager().setCurrentItem(1, true);
                        }
                    }
                }

                break;
            case R.id.btn_invest:
            case R.id.ll_invest:
                // The clickable flag set by `updateInvestButton` is checked again here. Only a
                // `PUBLISHED` loan opens the dialog; other statuses do nothing.
                if (view.isClickable() && !ClickUtils.isFastClick(view.getId())) {
                    if (loanModel != null) {
                        if (ScatterLoanStatus.PUBLISHED.toString().equals(loanModel.getAnType())) {
                            showInvestDialog();
                        }
                    } else {
                        Toast.makeText(getActivity(), "获取产品详情失败", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Opens the invite page with the same description that the row shows in truncated
            // form.
            case R.id.ll_invite:
                if (!ClickUtils.isFastClick(R.id.ll_invite)) {
                    if (loanModel != null && !TextUtils.isEmpty(loanModel.getSongLink())) {
                        Intent intent = new Intent(getActivity(), CommonShareWebActivity.class);
                        intent.putExtra("TITLE", loanModel.getSongDesc());
                        intent.putExtra("URL", loanModel.getSongLink());
                        startActivity(intent);
                    }

                }


                break;
        }
    }

    /**
     * A success refreshes the page and, for an `APP_MORE_DAY` product, marks the user as having
     * bid, which is the flag the override in `updateInvestButton` checks. A failure shows the
     * server message, or a default text when it is empty.
     */
    @Subscribe
    public void onEvent(OperationResult event) {
        if (event.isSuccess()) {

            requestDetail(true);

            if (ProductType.APP_MORE_DAY.toString().equals(productType)) {
                BeltaroApp.getInstance().getCurrentUser().setBid(true);
            }

            TransferSuccessDialog dialog = new TransferSuccessDialog(getActivity());
            dialog.show();
        } else {
            PayErrorDialog dialog;

            if (!TextUtils.isEmpty(event.getMessage())) {
                dialog = new PayErrorDialog(getActivity(), event.getMessage(), "返回重新投资");
            } else {
                dialog = new PayErrorDialog(getActivity(), "投资失败", "返回重新投资");
            }
            dialog.show();
        }
    }

    /**
     * Needs a non-null `loanModel`. It mixes values from the arguments (type, id, name) with
     * amounts, limits and terms from the latest response.
     */
    private void showInvestDialog() {

        InvestDialog investDialog = new InvestDialog(getActivity(), productType, productId, productName, interest, loanModel.getPeycontributed(),
                loanModel.getAvailablePoints(), loanModel.getUpcontributed(), loanModel.getAppendAmount(),
                loanModel.getLimitAmount(), loanModel.getNumDay(), loanModel.isDecimals(), loanModel.getRepaymentType(), loanModel.getProductType());
        investDialog.setRepaymentUnit(loanModel.getNumDayUnit());
        investDialog.setNumMonth(loanModel.getNumMonth());
        investDialog.setHintPrefix(loanModel.getUpcontributedDesc());
        investDialog.setProductTypeName(title);
        investDialog.setOrderShowProduct(loanModel.getProductOrderName());
        investDialog.show();

    }

    /**
     * Cancelling the timer stops `onTick` and `onFinish` from touching views that `unbind` has
     * just set to null.
     */
    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
        ShareSDK.stopSDK();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A non-static inner class, so each tick writes into this fragment's `tvTime` and the finish
     * callback calls its `requestDetail`.
     */
    class CountDownRefresher extends CountDownTimer {

        public CountDownRefresher(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Waits one second before asking for the detail again, so the refreshed response can
            // carry the loan's new status.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDetail(true);
                }
            }, 1000);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked example: 3725000 ms gives hours 1, minutes (3725000 − 3600000) / 60000 = 2,
            // and seconds (125000 − 120000) / 1000 = 5. Hours are not wrapped at 24.
            long hours = millisUntilFinished / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - hours * 1000 * 60 * 60) / (1000 * 60);
            long seconds = (millisUntilFinished - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000;

            tvTime.setText("剩余" + hours + "小时" + minutes + "分" + seconds + "秒");
        }

    }

    /**
     * Starts from the framework's `config_showNavigationBar` flag. An id of 0 means the resource
     * is missing and the answer stays false.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // the qemu.hw.mainkeys system property overrides the resource setting
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // `SystemProperties` is not part of the public API, so it is reached by reflection.
            // The `get` method is static, so the receiver passed to `invoke` is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" means hardware keys (no bar) and "0" forces a bar. Any other value, or a failed
            // reflection call, keeps the resource-based answer.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
