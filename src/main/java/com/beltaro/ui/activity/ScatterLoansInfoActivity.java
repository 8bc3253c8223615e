/*
 * Shows the detail page of one loan product and lets the user start an investment in it. onCreate
 * fills the header from Intent extras, then loadDetail posts a request whose JSON answer is parsed
 * into mScatterLoan; bindLoanDetail copies that model into the views and updateInvestButton picks
 * the invest control from the loan's status. A tap on the invest control checks login and identity
 * verification before opening InvestDialog. EventBus events drive the rest: an InvestEvent
 * refetches the detail and reopens the dialog, and an OperationResult reloads the page and shows a
 * success or error dialog. A countdown timer shows the remaining sale time, and onDestroy stops
 * the SDK, the bus, the timer and the WebView.
 */
package com.beltaro.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.ProductType;
import com.beltaro.common.ScatterLoanStatus;
import com.beltaro.request.LoanDetailRequest2;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.DateUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.event.InvestEvent;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.ScatterLoanModel;
import com.beltaro.model.SimpleUser;
import com.beltaro.view.ArcProgressBar;
import com.beltaro.view.CircleTransformation;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.TitleBar;
import com.beltaro.widget.doublescrollview.ChildWebView;
import com.beltaro.widget.doublescrollview.ParentScrollView;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Method;

/**
 * 描述：产品详情
 */
public class ScatterLoansInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys of the Intent extras read in onCreate; callers starting this activity must put their
     * values under these exact strings.
     */
    public static String EXTRA_PRODUCT_ID = "ProductId";
    public static String EXTRA_PRODUCT_TYPE = "ProductType";
    public static String EXTRA_REAL_PRODUCT_TYPE = "realProductType";
    public static String EXTRA_PRODUCT_INTEREST = "ProductInterest";
    /**
     * Value under this key is a fraction; onCreate multiplies it by 100 for the progress bar, so
     * 0.37 shows 37.
     */
    public static String EXTRA_PROGRESS_PER = "ProgressPer";

    public static String EXTRA_NUM_DAY = "NumDay";
    public static String EXTRA_PRODUCT_NAME = "ProductName";
    public static String EXTRA_PRODUCT_STATUS = "ProductStatus";

    private String mProductId;
    private String mProductName;
    private String mProductType;
    /**
     * Sent with every detail request alongside the product id, so it must be set before loadDetail
     * or reloadDetail runs.
     */
    public String mRealProductType; //某种类型的标唯一标识
    /**
     * Interest from the Intent, not from the server response; it feeds both the rate labels and
     * InvestDialog.
     */
    private double mInterest;
    private double mProgressPer;
    private int mNumDay;
    private String mProductStatus;

    /**
     * Starts empty and is filled from the loaded detail; the share action does nothing while it is
     * empty.
     */
    private String mShareLink = "";


    /**
     * Null until a response parses; each successful load or reload replaces it, and every reader
     * checks for null except showInvestDialog and the timer, which run only after it was set.
     */
    private ScatterLoanModel mScatterLoan;

    /**
     * Fields are filled by the generated ViewBinder, which requires each id to exist in whichever
     * layout onCreate chooses.
     */
    @Bind(R.id.llRoot)
    RelativeLayout llRoot;
    @Bind(R.id.parentScrollView)
    ParentScrollView mParentScrollView;
    @Bind(R.id.webView)
    ChildWebView mWebView;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.titlebar_top)
    TitleBar titlebarTop;
    @Bind(R.id.btn_invest)
    Button btnInvest;
    @Bind(R.id.progress_roundProgressBar)
    ArcProgressBar progressRoundProgressBar;
    @Bind(R.id.tv_read_info)
    TextView tvReadInfo;
    @Bind(R.id.tv_loan_months)
    TextView tvLoanMonths;
    @Bind(R.id.tv_start_amount)
    TextView tvStartAmount;
    @Bind(R.id.tv_loan_leave_amount)
    TextView tvLoanLeaveAmount;

    //激励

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
    @Bind(R.id.tv_loan_rate)
    TextView tvLoanRate;
    @Bind(R.id.tv_loan_rate_2)
    TextView tvLoanRate2;

    @Bind(R.id.ll_invest)
    LinearLayout llInvest;
    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.tv_month)
    TextView tv_month;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks one of two layouts depending on whether a navigation bar is shown; both must
        // contain every bound id, because the binder fails on any missing one.
        if (isNavigationBarShown(this)) {
            setContentView(R.layout.scatter_loans_info_activity_nav);
        } else {
            setContentView(R.layout.scatter_loans_info_activity);
        }
        //注册eventbus
        EventBusHolder.getBus().register(this);
        //获取数据
        Intent intent = getIntent();

        //特别的标ID
        mRealProductType = intent.getStringExtra(EXTRA_REAL_PRODUCT_TYPE);
        // Missing string extras come back as null and numeric ones fall back to the defaults
        // given, 0.0 or 0.
        mProductId = intent.getStringExtra(EXTRA_PRODUCT_ID);
        mInterest = intent.getDoubleExtra(EXTRA_PRODUCT_INTEREST, 0.0);
        mProductStatus = intent.getStringExtra(EXTRA_PRODUCT_STATUS);
        mProductType = intent.getStringExtra(EXTRA_PRODUCT_TYPE);

        // The rate is split at the decimal point into two labels; assuming the two-decimal
        // pattern, 8.5 becomes "8.50", dotIndex is 1, giving "8" and ".50". The split needs the
        // formatted text to contain a '.'.
        String strInterest = NumberUtils.format(mInterest, 2, "0.00");
        int dotIndex = strInterest.indexOf(".");
        String dotInterest = strInterest.substring(dotIndex);

        tvLoanRate.setText(strInterest.subSequence(0, dotIndex));
        tvLoanRate2.setText(dotInterest);

        tvLoanRate2.setVisibility(View.VISIBLE);

        mProductName = intent.getStringExtra(EXTRA_PRODUCT_NAME);
        // A provisional value: bindLoanDetail later overwrites this label with either months or
        // days taken from the server.
        mNumDay = intent.getIntExtra(EXTRA_NUM_DAY, 0);
        tvLoanMonths.setText(mNumDay + "");

        mProgressPer = intent.getDoubleExtra(EXTRA_PROGRESS_PER, 0.0);
        // Initial progress from the Intent; bindLoanDetail replaces it with the server's
        // contributed share once the detail loads.
        progressRoundProgressBar.setProgress((int) NumberUtils.multiply(mProgressPer, 100.0, 0));

        // ZIDAIBAO gets a fixed title; otherwise the type string is looked up in ProductType, and
        // a null or unknown name makes valueOf throw, which falls back to the generic title.
        if (ProductType.ZIDAIBAO.toString().equals(mProductType)) {
            titlebarTop.setTitle("散标详情");
        } else {
            try {
                titlebarTop.setTitle(ProductType.valueOf(mProductType).getDisplayName());
            } catch (Exception e) {
                titlebarTop.setTitle("产品详情");
            }
        }

        titlebarTop.setLeftImageResource(R.drawable.icon_title_white_back);
        titlebarTop.setBackgroundColor(Color.TRANSPARENT);
        titlebarTop.setTitleColor(Color.parseColor("#ffffff"));
        titlebarTop.setDividerHeight(0);
        titlebarTop.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScatterLoansInfoActivity.this.onBackPressed();
            }
        });
        // ShareSDK is initialised here, on first share, and stopped in onDestroy; without a share
        // link the tap is ignored.
        titlebarTop.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {

            @Override
            public void performAction(View view) {
                if (!TextUtils.isEmpty(mShareLink)) {
                    ShareSDK.initSDK(BeltaroApp.getAppContext());
                    ShareDialog shareDialog = new ShareDialog(ScatterLoansInfoActivity.this);
                    shareDialog.setLocalShareData("示例理财-您的私人理财", "示例理财-您的私人理财", mShareLink, null);
                    shareDialog.show();
                }
            }
        });
        btnInvest.setOnClickListener(this);
        tvReadInfo.setOnClickListener(this);
        llInvest.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        // The bottom button bar is handed to the parent scroll view; tapping tvReadInfo later
        // hides this same bar before opening the web page.
        mParentScrollView.setCover(llBtn);

        // The Handler is created on the main thread, so the runnable resets the parent scroll view
        // to the top there, 100 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mParentScrollView.scrollTo(0, 0);
            }
        }, 100);

        // Both invest controls stay unclickable until the detail request answers; the success path
        // re-enables them and the failure path keeps them off.
        btnInvest.setClickable(false);
        llInvest.setClickable(false);
        // Asynchronous: views keep the Intent values until the response arrives and bindLoanDetail
        // runs.
        loadDetail();


    }


    /**
     * Chooses between the plain button (btnInvest) and the countdown panel (llInvest) from the
     * loan's status; each handled status makes exactly one of them visible. An unknown status
     * leaves both as they were, and a null model changes nothing.
     */
    private void updateInvestButton() {
        if (mScatterLoan != null) {
            if (ScatterLoanStatus.PUBLISHED.toString().equals(mScatterLoan.getAnType())) {
                // A published loan with no down time is open for investing now, so the button is
                // enabled and styled as active.
                if (TextUtils.isEmpty(mScatterLoan.getDownTime())) {
                    btnInvest.setVisibility(View.VISIBLE);
                    llInvest.setVisibility(View.GONE);
                    btnInvest.setEnabled(true);
                    btnInvest.setClickable(true);
                    btnInvest.setText(mScatterLoan.getAnDesc());
                    btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
                    btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);

                } else {
                    btnInvest.setVisibility(View.GONE);
                    llInvest.setVisibility(View.VISIBLE);
                    llInvest.setClickable(true);
                    tvBtn.setText(mScatterLoan.getAnDesc());

                    // The timer is created only once per activity, so later reloads that reach
                    // this branch do not restart or stack countdowns.
                    if (countDownTimer == null) {
                        //剩余秒数
                        long seconds = DateUtils.secondsBetween(
                                DateUtils.parse(mScatterLoan.getDownTime(), "yyyy-MM-dd HH:mm:ss"),
                                DateUtils.parse(mScatterLoan.getSaleEndDate(), "yyyy-MM-dd HH:mm:ss"));

                        // The span runs from the down time to the sale end; with 10:00:00 and
                        // 12:30:15 it is 9015 seconds, so the timer runs 9,015,000 ms and ticks
                        // each second.
                        countDownTimer = new InvestCountDownTimer(seconds * 1000, 1000);
                        countDownTimer.start();
                    }
                }
            } else if (ScatterLoanStatus.NOTICE.toString().equals(mScatterLoan.getAnType())) {
                btnInvest.setVisibility(View.GONE);
                llInvest.setVisibility(View.VISIBLE);
                llInvest.setClickable(false);
                tvBtn.setText(mScatterLoan.getAnDesc());
                tvTime.setText(mScatterLoan.getPublishTime());
            } else if (ScatterLoanStatus.READY.toString().equals(mScatterLoan.getAnType())) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);
                btnInvest.setClickable(false);
                btnInvest.setText(mScatterLoan.getAnDesc());
                btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
                btnInvest.setBackgroundResource(R.color.list_background_pressed);

            } else if (ScatterLoanStatus.SOLD_FAILURE.toString().equals(mScatterLoan.getAnType())) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);
                btnInvest.setEnabled(false);
                btnInvest.setText(mScatterLoan.getAnDesc());
                btnInvest.setTextColor(Color.parseColor("#82858b"));
                btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);

            } else if (ScatterLoanStatus.REPAYING.toString().equals(mScatterLoan.getAnType())) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);
                btnInvest.setClickable(false);
                btnInvest.setText(mScatterLoan.getAnDesc());
                btnInvest.setTextColor(Color.parseColor("#FFFFFF"));
                btnInvest.setBackgroundResource(R.color.list_background_pressed);

            } else if (ScatterLoanStatus.FINISHED.toString().equals(mScatterLoan.getAnType())) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);

                btnInvest.setEnabled(false);
                btnInvest.setText(mScatterLoan.getAnDesc());
                btnInvest.setTextColor(Color.parseColor("#82858b"));
                btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
            }

            // Applied after the status branches, so for this product type a logged-in user who has
            // already bid always sees a disabled "invested" button whatever the status.
            if (ProductType.APP_MORE_DAY.toString().equals(mProductType) && BeltaroApp.getInstance().isLoggedIn() && BeltaroApp.getInstance().getCurrentUser().isBid()) {
                btnInvest.setVisibility(View.VISIBLE);
                llInvest.setVisibility(View.GONE);
                btnInvest.setText(getString(R.string.str_btn_invested));
                btnInvest.setEnabled(false);
                btnInvest.setTextColor(Color.parseColor("#82858b"));
                btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);

            }

        }
    }

    /**
     * 加载标的详情
     * 加载数据到view
     */
    private void bindLoanDetail() {
        // Copies the loaded model into the views and then refreshes the invest control; does
        // nothing while the model is null.
        if (mScatterLoan != null) {
            mShareLink = mScatterLoan.getSbfxLink();
            // Gives the parent scroll view the detail page link; openWebPage, called from the
            // read-info click, shows that page.
            mParentScrollView.setUrl(mScatterLoan.getViewInfoLink());

            progressRoundProgressBar.setProgress((int) NumberUtils.multiply(mScatterLoan.getContributedPer(), 100.0, 0));
            tv_month.setText( mScatterLoan.getNumDayUnit());
            //按单位显示月数或天数
            if ("月".equals(mScatterLoan.getNumDayUnit())){
                tvLoanMonths.setText(mScatterLoan.getNumMonth() + "");
            }else{
                tvLoanMonths.setText(mScatterLoan.getNumDay() + "");
            }

            tvStartAmount.setText(mScatterLoan.getUpcontributed() + "");
            // Remaining amount with grouping and no decimals, so 1234567.0 shows as "1,234,567"
            // under that pattern.
            tvLoanLeaveAmount.setText("" + NumberUtils.format(mScatterLoan.getPeycontributed(), 2, "#,##0"));

            tvInviteInfo.setText(mScatterLoan.getSongDesc());

            tvProfitTitle.setText(mScatterLoan.getInterestmodeDesc());
            tvProfitInfo.setText(mScatterLoan.getInterestmodeValue());

            tvRepayTitle.setText(mScatterLoan.getRepaymodeDesc());
            tvRepayInfo.setText(mScatterLoan.getRepaymodeValue());

            tvGuardTitle.setText(mScatterLoan.getBzmodeDesc());
            tvGuardInfo.setText(mScatterLoan.getBzmodeValue());

            // Runs after the labels are filled, so the invest control reflects the same model the
            // labels show.
            updateInvestButton();
            // INVISIBLE rather than GONE keeps the invite row's space in the layout when there is
            // no link.
            if (TextUtils.isEmpty(mScatterLoan.getSongLink())) {
                llInvite.setVisibility(View.INVISIBLE);
            } else {
                llInvite.setVisibility(View.VISIBLE);
            }

            tvInviteIcon.setText(mScatterLoan.getSongIcon());

            // Each icon shows the drawable passed to placeholder() until it has loaded.
            Glide.with(this).load(mScatterLoan.getInterestmodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(this)}).placeholder(R.drawable.default_icon_profit).into(imgProfit);
            // Each icon is cached on disk, centre-cropped, faded in over 300 ms and cut into a
            // circle by CircleTransformation.
            Glide.with(this).load(mScatterLoan.getRepaymodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(this)}).placeholder(R.drawable.default_icon_repay).into(imgRepay);
            Glide.with(this).load(mScatterLoan.getBzmodeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade(300).bitmapTransform(new Transformation[]{new CircleTransformation(this)}).placeholder(R.drawable.default_icon_guard).into(imgGuard);

        }
    }


    /**
     * 加载标的信息
     */
    private void loadDetail() {
        // Posts the detail request asynchronously with the product id, the current login key and
        // the special product type; the listener's callbacks update the views when the answer
        // arrives.
        LoanDetailRequest2 request = new LoanDetailRequest2(mProductId, BeltaroApp.getInstance().getLoginKey(), mRealProductType);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(request).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String responseBody, Response<String> response) {
                handleDetailResult(responseBody, response);
            }

            // A helper of the listener, not an override; Gson yields null for an empty body, and
            // that case is reported as a failed load with the invest controls kept off.
            public void handleDetailResult(String bodyResult, Response<String> response) {
                mScatterLoan = new Gson().fromJson(bodyResult, ScatterLoanModel.class);
                if (mScatterLoan != null) {
                    bindLoanDetail();
                    btnInvest.setClickable(true);
                    llInvest.setClickable(true);
                } else {
                    showMessage(R.string.info_get_failed);
                    btnInvest.setClickable(false);
                    llInvest.setClickable(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Shows the server's message when there is one, otherwise the generic load-failed
                // text, and leaves both invest controls unclickable.
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                } else {
                    showMessage(R.string.info_get_failed);
                }
                btnInvest.setClickable(false);
                llInvest.setClickable(false);
            }


        }));
    }

    /**
     * 重新加载标的信息并弹出投资框
     */
    private void reloadDetail() {
        // Same request as loadDetail, but a successful answer opens InvestDialog with the fresh
        // amounts instead of rebinding the views, so the labels may still show older values.
        LoanDetailRequest2 request = new LoanDetailRequest2(mProductId, BeltaroApp.getInstance().getLoginKey(), mRealProductType);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(request).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String responseBody, Response<String> response) {
                handleDetailResult(responseBody, response);
            }

            public void handleDetailResult(String bodyResult, Response<String> response) {
                mScatterLoan = new Gson().fromJson(bodyResult, ScatterLoanModel.class);
                if (mScatterLoan != null) {
                    showInvestDialog();
                    btnInvest.setClickable(true);
                    llInvest.setClickable(true);
                } else {
                    showMessage(R.string.info_get_failed);
                    btnInvest.setClickable(false);
                    llInvest.setClickable(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                } else {
                    showMessage(R.string.info_get_failed);
                }
                btnInvest.setClickable(false);
                llInvest.setClickable(false);
            }


        }));
    }

    @Override
    protected void onDestroy() {
        // ShareSDK is stopped and the bus unregistered so no further events reach this activity.
        super.onDestroy();
        ShareSDK.stopSDK();
        //注销eventbus
        EventBusHolder.getBus().unregister(this);
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //释放Webview
        if (llRoot != null && mWebView != null) {
            llRoot.removeView(mWebView);
            mWebView.destroy();
        }
    }

    /**
     * For the APP_MORE_DAY type a user who already bid is blocked with a message instead of
     * getting a dialog; otherwise, and for other types only while the loan is published, the
     * detail is refetched and the dialog opens on success.
     */
    @Subscribe
    public void onEvent(InvestEvent event) {
        if (ProductType.APP_MORE_DAY.toString().equals(mProductType)) {
            if (BeltaroApp.getInstance().isLoggedIn() && BeltaroApp.getInstance().getCurrentUser().isBid()) {
                btnInvest.setText(getString(R.string.str_btn_invested));
                btnInvest.setEnabled(false);
                btnInvest.setTextColor(Color.parseColor("#82858b"));
                btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);
                showMessage("用户已经投资，不能再投资此产品");
            } else {
                reloadDetail();
            }
        } else {
            if (mScatterLoan != null && ScatterLoanStatus.PUBLISHED.toString().equals(mScatterLoan.getAnType())) {
                reloadDetail();
            }
        }


    }

    @Subscribe
    public void onEvent(OperationResult event) {
        if (event.isSuccess()) {
            loadDetail();
            if (ProductType.APP_MORE_DAY.toString().equals(mProductType)) {
                BeltaroApp.getInstance().getCurrentUser().setBid(true);
            }

            TransferSuccessDialog dialog = new TransferSuccessDialog(this);
            dialog.show();
        } else {
            PayErrorDialog dialog;
            if (!TextUtils.isEmpty(event.getMessage())) {
                dialog = new PayErrorDialog(this, event.getMessage(), "返回重新投资");
            } else {
                dialog = new PayErrorDialog(this, "投资失败", "返回重新投资");
            }
            dialog.show();
        }
    }

    /**
     * Reads amounts, limits, term and repayment type from mScatterLoan, which must be non-null;
     * the rate passed in is the Intent's mInterest.
     */
    private void showInvestDialog() {
        InvestDialog investDialog
                = new InvestDialog(this,
                mProductType,
                mProductId,
                mProductName,
                mInterest,
                mScatterLoan.getPeycontributed(),
                mScatterLoan.getAvailablePoints(),
                mScatterLoan.getUpcontributed(),
                mScatterLoan.getAppendAmount(),
                mScatterLoan.getLimitAmount(),
                mScatterLoan.getNumDay(),
                mScatterLoan.isDecimals(),
                mScatterLoan.getRepaymentType(),
                mScatterLoan.getProductType());
        investDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btnInvest.getId() || view.getId() == llInvest.getId()) {
            if (ClickUtils.isFastClick(btnInvest.getId())) return;
            if (!BeltaroApp.getInstance().isLoggedIn()) {
                Intent login = new Intent(this, LoginOrRegister.class);
                login.putExtra("IsIvesting", true);
                startActivity(login);
            } else if (isUserVerified()) {
                //显示界面
                if (mScatterLoan != null) {
                    if (ScatterLoanStatus.PUBLISHED.toString().equals(mScatterLoan.getAnType())) {
                        showInvestDialog();
                    }
                } else {
                    showToast("获取产品详情失败");
                }
            } else {
                showToast(R.string.str_certify_3);
                Intent intent = new Intent(this, FourElementsActivity.class);
                intent.putExtra("IsIvesting", true);
                startActivity(intent);
            }


        } else if (view.getId() == llInvite.getId()) {
            if (ClickUtils.isFastClick(llInvite.getId())) return;
            // Opens the invite page only when the loaded model has a link, passing its description
            // as the page title.
            if (mScatterLoan != null && !TextUtils.isEmpty(mScatterLoan.getSongLink())) {
                Intent intent = new Intent();
                intent.setClass(this, CommonShareWebActivity.class);
                intent.putExtra("TITLE", mScatterLoan.getSongDesc());
                intent.putExtra("URL", mScatterLoan.getSongLink());
                startActivity(intent);
            }

        } else if (view.getId() == tvReadInfo.getId()) {
            // Hides the bottom button bar, then lets the parent scroll view show the detail web
            // page.
            llBtn.setVisibility(View.GONE);
            mParentScrollView.openWebPage();
        }
    }

    /**
     * This assumes getCurrentUser() is non-null. It is only reached after the logged-in check.
     */
    private boolean isUserVerified() {
        BeltaroApp app = BeltaroApp.getInstance();
        SimpleUser user = app.getCurrentUser();
        // Returns true only when both the ID card and the mobile number are validated; either one
        // missing blocks investing.
        return user.isIdCardValidated() && user.isMobileValidated();
    }

    /**
     * Checks whether the system shows a navigation bar,
     * honouring the qemu.hw.mainkeys override.
     */
    public static boolean isNavigationBarShown(Context context) {
        // Starts from the framework resource config_showNavigationBar; if that resource is absent
        // the result stays false.
        boolean show = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            show = resources.getBoolean(id);
        }
        try {
            // Reads the system property through reflection: "1" forces false and "0" forces true,
            // so a true resource with "1" gives false. Any other value keeps the resource result,
            // and any reflection failure is ignored.
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                show = false;
            } else if ("0".equals(navBarOverride)) {
                show = true;
            }
        } catch (Exception e) {
        }
        return show;
    }

    /**
     * Null until the first published loan with a down time is bound; updateInvestButton uses the
     * null check to create it only once, and onDestroy cancels it.
     */
    private InvestCountDownTimer countDownTimer = null;

    /**
     * Inner class, so its callbacks update this activity's views directly on each tick and at the
     * end.
     */
    class InvestCountDownTimer extends CountDownTimer {

        public InvestCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnInvest.setVisibility(View.VISIBLE);
            llInvest.setVisibility(View.GONE);
            btnInvest.setEnabled(false);
            btnInvest.setText(mScatterLoan.getAnDesc());
            btnInvest.setTextColor(Color.parseColor("#82858b"));
            btnInvest.setBackgroundResource(R.drawable.small_corner_button_bg);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Splits the remaining milliseconds into hours, minutes and seconds: 9,015,000 ms
            // gives 2 hours, then 1,815,000 ms gives 30 minutes, then 15,000 ms gives 15 seconds.
            // Hours are not capped at 24.
            long hours = (millisUntilFinished) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - hours * (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (millisUntilFinished - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

            tvTime.setText("剩余" + hours + "小时" + minutes + "分" + seconds + "秒");

        }
    }
}
