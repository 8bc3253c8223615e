/*
 * Confirms an investment order, works out how much must still be paid by card after a coupon and
 * the account balance are applied, and drives payment to a result. onCreate reads the product and
 * amounts from the starting intent and refreshAmounts fills the summary; a coupon picked in
 * CouponListActivity comes back through onActivityResult and reruns refreshAmounts. Pressing Next
 * either sends the order with a card number or, when nothing is left to pay, goes through the
 * pay-password checks first. createOrder then requestPayRoute choose between a BALANCE payment, a
 * JINGDONG web page or the LIANLIAN SDK, whose result arrives at handler. Outcomes are reported
 * through onInvestSuccess or onInvestFailed, which post an OperationResult on the event bus and
 * close the screen, while SuccessFlag and ChangeFlag events from the bus resume the flow.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;
import com.yintong.pay.utils.PayOrder;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.LoginPreferences;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.event.SuccessFlag;
import com.beltaro.event.ChangeFlag;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.PayRouteType;
import com.beltaro.common.ProductType;
import com.beltaro.request.ResultReportRequest;
import com.beltaro.request.PayPasswordRequest;
import com.beltaro.request.BankCardRequest;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.request.PurchaseRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.PayRouteModel;
import com.beltaro.model.RechargeInfo;
import com.beltaro.model.Reward;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.PayPasswordDialog;
import com.beltaro.view.SetNoticeDialog;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrder extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_keyboard)
    KeyBoardLinearLayout llKeyBoard;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.tv_product_title)
    TextView tvProductTitle;      //名称
    @Bind(R.id.tv_product_interest)
    TextView tvProductInterest;   //年化利率
    @Bind(R.id.tv_product_interest_tip)
    TextView tvProductInterestTip;//利率下方的
    @Bind(R.id.tv_product_date)
    TextView tvProductDate;       //期限
    @Bind(R.id.tv_product_investamount)
    TextView tvProductInvestamount;
    @Bind(R.id.tv_product_coupon)
    TextView tvProductCoupon;
    @Bind(R.id.tv_available_amount)
    TextView tvAvailableAmount;
    @Bind(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @Bind(R.id.et_card_number)
    EditText etCardNumber;
    @Bind(R.id.tv_check_bank_limit)
    TextView tvCheckBankLimit;
    @Bind(R.id.ll_bank_select)
    LinearLayout llBankSelect;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;

    /**
     * Shared by requestPayRoute and startJdPay; each shows it only if not already showing and
     * dismisses it only if showing, so overlapping calls do not stack dialogs.
     */
    private LoadingDialog loadingDialog;

    /**
     * Coupons passed in by the caller; null or empty makes refreshAmounts show that no coupons
     * exist and stop the coupon row from opening the picker, otherwise the list is handed on to
     * CouponListActivity.
     */
    private ArrayList<Reward> rewards;
    private String loanId = null;

    private String loanType = null;

    /**
     * Empty until a coupon is picked; id and type are sent as they are with every purchase
     * request, so empty means no coupon.
     */
    private String couponId = "";

    private String couponType = "";

    private String couponTitle = "";

    private String title = "";
    /**
     * -1 marks that no coupon is chosen; refreshAmounts only subtracts it when above zero, and
     * onActivityResult keeps -1 when the AMOUNT extra is missing.
     */
    private double couponAmount = -1;
    /**
     * Amount left to pay by card after coupon and balance, recomputed by refreshAmounts; in
     * onClick its sign decides between the card route (above zero) and the password-then-balance
     * route.
     */
    private double payAmount = 0;

    private double interest;
    private double investAmount;

    private String day;
    /**
     * Card supplied before this screen; when empty, onClick fills it from etCardNumber, and once
     * set it is reused for the route request and by syncCardValidated.
     */
    private String bankCardNo = null;
    /**
     * Balance the user can spend, -1 when the intent omits it; only positive values are deducted.
     */
    private double availablePoints = -1;
    private String cardUrl;
    /**
     * Created in the field initialiser, so it is tied to the thread constructing the activity;
     * startLianlianPay hands it to MobileSecurePayer with message code 1.
     */
    private Handler handler = createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_order);
        TCAgent.onEvent(this, "订单确定页");
        // Registered here and unregistered in onDestroy, so SuccessFlag and ChangeFlag events
        // reach this screen only while it exists.
        EventBusHolder.getBus().register(this);
        titlebar.setTitle("订单确认");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingDialog = LoadingDialog.create(this, true);

        // These extras fill the fields that refreshAmounts and createOrder use; missing doubles
        // fall back to 0, except availablePoints, which falls back to -1 so it is not deducted.
        final Intent intent = getIntent();
        loanId = intent.getStringExtra("loanId");
        loanType = intent.getStringExtra("loanType");
        title = intent.getStringExtra("title");
        investAmount = intent.getDoubleExtra("investAmount", 0);
        interest = intent.getDoubleExtra("interest", 0);
        bankCardNo = intent.getStringExtra("bankCard");
        availablePoints = intent.getDoubleExtra("availablePoints", -1);
        cardUrl = intent.getStringExtra("cradUrl");
        day = intent.getStringExtra("day");
        String productName = intent.getStringExtra("orderShowProduct");
        rewards = intent.getParcelableArrayListExtra("rewardList");
        // With no day extra the term shows T+1.
        tvProductDate.setText((day == null) ? "T+1" : day);
        // A separate display name, when supplied, takes priority over title.
        if (TextUtils.isEmpty(productName)) {
            tvProductTitle.setText(title);
        } else {
            tvProductTitle.setText(productName);
        }
        tvProductInterest.setText("" + interest);
        // The tip under the rate depends only on loanType matching a ProductType name; any other
        // value, including null, gets the last label.
        if (ProductType.RIZIBAO.toString().equals(loanType)) {
            tvProductInterestTip.setText("灵活");
        } else if (ProductType.ZIDAIBAO.toString().equals(loanType)) {
            tvProductInterestTip.setText("散标");
        } else {
            tvProductInterestTip.setText("定期");
        }
        tvProductInvestamount.setText(NumberUtils.format(investAmount, 2, "#,##0.00"));
        llCoupon.setOnClickListener(this);
        tvCheckBankLimit.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // Only matters while the card field is editable: Next is enabled exactly when the field
        // holds text, and refreshAmounts locks the field when a card is already known.
        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
        // When the soft keyboard opens, the scroll is posted rather than run directly so it
        // happens after the layout has resized, then jumps to the bottom of the content.
        llKeyBoard.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChanged(boolean softKeyboardShown) {
                if (softKeyboardShown) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                }
            }
        });

        // Must run after the extras are read, since it derives the pay amount and the state of
        // Next from them.
        refreshAmounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to a destroyed activity.
        EventBusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onEvent(SuccessFlag event) {
        if (event.success) {
            syncCardValidated();
            refreshUserCapital();
            onInvestSuccess();
        } else {
            onInvestFailed("京东充值失败，请重新支付订单");
            finish();
        }
    }

    /**
     * Only the first successful card payment changes the user: it marks the card validated and
     * stores bankCardNo as their card number, and later payments leave the stored number alone.
     */
    private void syncCardValidated() {
        if (!BeltaroApp.getInstance().getCurrentUser().isCardValidated()) {
            BeltaroApp.getInstance().getCurrentUser().setCardValidated(true);
            BeltaroApp.getInstance().getCurrentUser().setBankNum(bankCardNo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the coupon picker started from onClick; a cancelled picker leaves the
        // current coupon unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && data != null) {
                couponId = data.getStringExtra("ID");
                couponType = data.getStringExtra("TYPE");
                couponAmount = data.getDoubleExtra("AMOUNT", -1);
                couponTitle = data.getStringExtra("TITLE");
                refreshAmounts();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes payAmount as investAmount minus the positive coupon and balance values and
     * updates the labels. Example: investAmount 1000, couponAmount 50 and availablePoints 200
     * deduct 250, leaving payAmount 750, so the card section shows. With availablePoints 1200,
     * payAmount is -250: the pay label shows 0.00, the balance label shows 1000 - 50 = 950 and the
     * card section is hidden.
     */
    private void refreshAmounts() {
        if (rewards != null && rewards.size() > 0) {
            if (TextUtils.isEmpty(couponTitle)) {
                tvProductCoupon.setText("请选择卡券");
                tvProductCoupon.setTextColor(Color.parseColor("#FF626e82"));
            } else {
                tvProductCoupon.setText(couponTitle);
                tvProductCoupon.setTextColor(Color.parseColor("#FFee5e90"));
            }
        } else {
            tvProductCoupon.setText("无可用卡券");
            tvProductCoupon.setTextColor(Color.parseColor("#FF999999"));
            // With no coupons the row can no longer open the picker.
            llCoupon.setClickable(false);
        }
        double delAmount = 0;
        if (couponAmount > 0) {
            delAmount = NumberUtils.add(delAmount, couponAmount, 2);
        }
        if (availablePoints > 0) {
            delAmount = NumberUtils.add(delAmount, availablePoints, 2);
        }
        payAmount = NumberUtils.subtract(investAmount, delAmount, 2);
        if (payAmount > 0) {
            tvPayAmount.setText("" + NumberUtils.format(payAmount, 2, "#,##0.00"));
            tvAvailableAmount.setText(NumberUtils.format(availablePoints, 2, "#,##0.00"));
            llBankSelect.setVisibility(View.VISIBLE);
            // A card supplied by the caller is shown masked, keeping its first four and last four
            // characters, and the field is locked so that card is used; otherwise Next waits for
            // text in the field.
            if (!TextUtils.isEmpty(bankCardNo)) {
                tvNext.setEnabled(true);
                etCardNumber.setText(String.format(Locale.CHINA, "%s************%s", bankCardNo.substring(0, 4), bankCardNo.substring(bankCardNo.length() - 4)));
                etCardNumber.setEnabled(false);
            } else {
                tvNext.setEnabled(false);
            }
        } else {
            // Nothing is owed by card, so Next is enabled without a card number.
            tvNext.setEnabled(true);
            tvPayAmount.setText("0.00");
            if (couponAmount > 0) {
                tvAvailableAmount.setText(NumberUtils.format(investAmount - couponAmount, 2, "#,##0.00"));
            } else {
                tvAvailableAmount.setText(NumberUtils.format(investAmount, 2, "#,##0.00"));
            }
            llBankSelect.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(ChangeFlag event) {
        checkPayPassword();
    }

    /**
     * Returns true when a dialog has taken over the flow and false when the caller should create
     * the order directly. With no pay password set, the setup notice is shown; with a password set
     * and enabled, the password is asked for; with one set but not enabled, it returns false.
     */
    private boolean checkPayPassword() {
        boolean canPay = true;
        boolean setPwdStats = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().isHasPayPasswordSetted();
        boolean openPwdStats = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().isHasPayPasswordOpenned();

        if (!setPwdStats) {
            showSetPayPasswordDialog();
        } else if (openPwdStats) {
            showPayPasswordDialog();
        } else {
            canPay = false;
        }
        return canPay;
    }

    /**
     * Tells the server the user skipped password setup; on success the local person info is marked
     * as having a password set, so checkPayPassword stops offering the setup notice. The reply
     * body is not read.
     */
    private void skipPayPassword() {
        PayPasswordRequest param = new PayPasswordRequest("jump", "123456", "", "");
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener(this) {
                    @Override
                    public void onSuccessed(Object s, Response response) {
                        handleResult((String) s, response);
                    }

                    public void handleResult(String result, Response<String> response) {
                        BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordSetted(true);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ProductOrder.this.showToast(message);
                        }
                    }
                }));
    }

    /**
     * Confirm opens PayPwdActivity with type 3 and creates no order here, leaving a later
     * ChangeFlag event to rerun checkPayPassword; cancel skips setup and creates the order at
     * once, without waiting for the skip request to finish.
     */
    private void showSetPayPasswordDialog() {
        SetNoticeDialog dialog = new SetNoticeDialog(this, R.style.dialog);
        dialog.setListener(new SetNoticeDialog.SetNoticeListener() {
            @Override
            public void onConfirmClick() {
                Intent mIntent = new Intent(ProductOrder.this, PayPwdActivity.class);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
            }

            @Override
            public void onCancelClick() {
                skipPayPassword();
                createOrder(investAmount + "", loanId, couponId, couponType, "");
            }
        });
        dialog.show();
    }

    /**
     * The dialog stays open until verifyPayPassword succeeds; choosing forgotten password opens
     * PayPwdActivity with type 2 instead.
     */
    private void showPayPasswordDialog() {
        final PayPasswordDialog dialog = new PayPasswordDialog(this, R.style.dialog);
        dialog.setListener(new PayPasswordDialog.PayPasswordListener() {
            @Override
            public void onPasswordConfirm(String password, Dialog mDialog) {
                verifyPayPassword(password, mDialog);
            }

            @Override
            public void onForgetPasswordClick() {
                Intent mIntent = new Intent(ProductOrder.this, PayPwdActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
            }
        });
        dialog.show();
    }

    /**
     * Checks the entered password together with the user's mobile; only a successful check
     * dismisses the dialog and creates the order with no card, while a failure shows the server
     * message and leaves the dialog up for another try.
     */
    private void verifyPayPassword(String pwd, final Dialog mDialog) {
        String mobile = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();
        PayPasswordRequest param = new PayPasswordRequest("check", pwd, mobile, "");
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener(this) {
                    @Override
                    public void onSuccessed(Object s, Response response) {
                        handleResult((String) s, response);
                    }

                    public void handleResult(String result, Response<String> response) {
                        mDialog.dismiss();
                        createOrder(investAmount + "", loanId, couponId, couponType, "");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ProductOrder.this.showToast(message);
                        }
                    }
                }));
    }

    /**
     * Posts the purchase and reads orderId from the JSON reply to request a pay route.
     * investAmount arrives as a string built from the double, so 1000.0 becomes "1000.0", and
     * cardNo is empty on the balance route. A reply that is not valid JSON or lacks orderId ends
     * in onInvestFailed, as does a failed request.
     */
    private void createOrder(String investAmount, String loanId, String couponId, String couponType, final String cardNo) {
        PurchaseRequest param = new PurchaseRequest(BeltaroApp.getInstance().getLoginKey(), investAmount,
                loanId, couponId, couponType);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener(this) {
                    @Override
                    public void onSuccessed(Object s, Response response) {
                        handleResult((String) s, response);
                    }

                    public void handleResult(String result, Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String orderId = object.getString("orderId");
                            requestPayRoute(orderId, cardNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onInvestFailed("创建订单失败");
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        onInvestFailed(message);
                    }
                }));
    }

    //获取支付路由
    private void requestPayRoute(String orderId, String bankCardNo) {
        // Stays up across the route request and is dismissed on both outcomes before any payment
        // starts.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在处理");
            loadingDialog.show();
        }
        BankCardRequest param = new BankCardRequest(bankCardNo, orderId);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener(this) {
                    @Override
                    public void onSuccessed(Object s, Response response) {
                        handleResult((String) s, response);
                    }

                    // The route type in the reply picks the payment: BALANCE means the order is
                    // already paid, so the balance is refreshed and the screen closes; JINGDONG
                    // and LIANLIAN both take their data from the pay_load field; any other type
                    // fails the order.
                    public void handleResult(String result, Response<String> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        PayRouteModel model = new Gson().fromJson(result, PayRouteModel.class);
                        if (model != null) {
                            String type = model.getPay_plat_form_type();
                            if (type.equals(PayRouteType.BALANCE.toString())) {
                                refreshUserCapital();
                                onInvestSuccess();
                            } else if (type.equals(PayRouteType.JINGDONG.toString())) {
                                startJdPay(model.getPay_url(), result);
                            } else if (type.equals(PayRouteType.LIANLIAN.toString())) {
                                // Next is made clickable here, and startLianlianPay makes it
                                // unclickable again if pay_load parses into a RechargeInfo.
                                tvNext.setClickable(true);
                                try {
                                    JSONObject object = new JSONObject(result);
                                    RechargeInfo rechargeInfo = new Gson().fromJson(object.getString("pay_load"),
                                            RechargeInfo.class);
                                    if (rechargeInfo != null) {
                                        startLianlianPay(rechargeInfo);
                                    }
                                } catch (Exception e) {
                                    onInvestFailed("数据解析错误，请重新支付订单");
                                }
                            } else {
                                onInvestFailed("支付类型错误，请重新支付订单");
                            }
                        } else {
                            onInvestFailed("数据解析错误，请重新支付订单");
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        onInvestFailed(message + "，请重新支付订单");
                    }
                }));
    }

    //发起京东支付
    private void startJdPay(final String url, String result) {
        // pay_load must be a JSON object of string pairs; it is sent as the body of a POST to the
        // route's pay_url.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("京东支付");
            loadingDialog.show();
        }
        try {
            JSONObject object = new JSONObject(result);
            Map infoMap = new Gson().fromJson(object.getString("pay_load"), new TypeToken<Map<String, String>>() {
            }.getType());
            LiteHttpUtils.getInstance().executeAsync(new PostRequest(url, infoMap)
                    .setHttpListener(new HttpListener() {
                        @Override
                        public void onSuccess(Object o, Response response) {
                            handleHtml((String) o, response);
                        }

                        // The returned HTML goes to JDPayWeb with the URL as its base; this screen
                        // stays open, so the outcome has to arrive later, as through the
                        // SuccessFlag handler.
                        public void handleHtml(String html, Response<String> response) {
                            super.onSuccess(html, response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Intent intent = new Intent(ProductOrder.this, JDPayWeb.class);
                            intent.putExtra("BASE_URL", url);
                            intent.putExtra("HTML", html);
                            startActivity(intent);
                            tvNext.setClickable(true);
                        }

                        @Override
                        public void onFailure(HttpException e, Response response) {
                            super.onFailure(e, response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onInvestFailed(e.toString() + "，请重新支付订单");
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            onInvestFailed("数据解析错误，请重新支付订单");
        }
    }

    //发起连连支付
    private boolean startLianlianPay(RechargeInfo info) {
        // Blocks Next until handler receives the SDK result; the PayOrder is turned into a JSON
        // string and passed along with handler and message code 1, which handleMessage switches
        // on.
        tvNext.setClickable(false);
        String content4Pay = BaseHelper.toJSONString(buildPayOrder(info));
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, handler, 1, this, false);
        return bRet;
    }

    /**
     * Posts a successful OperationResult for other subscribers, logs the event and closes the
     * screen.
     */
    private void onInvestSuccess() {
        tvNext.setClickable(true);
        EventBusHolder.getBus().post(new OperationResult(true));
        TCAgent.onEvent(this, "投资成功");
        ProductOrder.this.finish();
    }

    /**
     * Carries msg on the failure result so a subscriber can show it, then closes the screen.
     */
    private void onInvestFailed(String msg) {
        tvNext.setClickable(true);
        OperationResult event = new OperationResult(false);
        event.setMessage(msg);
        EventBusHolder.getBus().post(event);
        TCAgent.onEvent(this, "投资失败");
        finish();
    }

    /**
     * Forwards the SDK's raw result string to the server with no listener, so its reply and any
     * failure are ignored.
     */
    private void reportRecharge(String strRet) {
        ResultReportRequest param = new ResultReportRequest(strRet);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param));
        TCAgent.onEvent(this, "充值成功");
    }

    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Next is re-enabled for every message, before its code is checked.
                tvNext.setClickable(true);
                String strRet = (String) msg.obj;
                // Only code 1, the one startLianlianPay passes, is handled; any other message just
                // re-enables Next.
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // Only ret_code 0000 with result_pay SUCCESS counts as paid: the result is
                        // reported, the card marked validated and the balance refreshed, then a
                        // dialog holds the screen open. Every other combination, including both
                        // 2008 branches, calls onInvestFailed with ret_msg and the code.
                        if ("0000".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            // 支付成功
                            if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                                reportRecharge(strRet);
                                syncCardValidated();
                                refreshUserCapital();
                                showPaySuccessDialog();
                            } else {
                                onInvestFailed(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                            }
                        } else if ("2008".equals(retCode)) {
                            //交易处理中,交易状态未知
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                onInvestFailed(objContent.optString("ret_msg") + "，交易状态码:" + retCode + "\n请重新支付订单");
                            } else {
                                //处理失败,请查询银行卡信息或更换银行卡.
                                onInvestFailed(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                            }
                        } else {
                            onInvestFailed(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private PayOrder buildPayOrder(RechargeInfo info) {
        // Copies each field of the server-supplied RechargeInfo into the SDK's PayOrder one to
        // one, including sign and sign_type, so nothing is signed or changed on the device.
        final PayOrder order = new PayOrder();
        order.setBusi_partner(info.getBusi_partner());
        order.setNo_order(info.getNo_order());
        order.setDt_order(info.getDt_order());
        order.setName_goods(info.getName_goods());
        order.setNotify_url(info.getNotify_url());
        order.setSign_type(info.getSign_type());
        order.setUser_id(info.getUser_id());
        order.setId_no(info.getId_no());
        order.setAcct_name(info.getAcct_name());
        order.setMoney_order(info.getMoney_order());
        order.setCard_no(info.getCard_no());
        order.setRisk_item(info.getRisk_item());
        order.setOid_partner(info.getOid_partner());
        order.setSign(info.getSign());
        return order;
    }

    private void showPaySuccessDialog() {
        // Unlike the BALANCE route, which closes at once, the success result is posted and the
        // screen closed only after this dialog is acknowledged.
        AlertDialog ad = new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                onInvestSuccess();
            }
        }).create();
        // Neither back nor an outside tap can dismiss the dialog, so onInvestSuccess runs only
        // through the OK button.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * Fetches the latest capital figures; a parsed reply is cached in LoginPreferences as raw
     * JSON, its available points are copied onto the current user, and it is posted as a
     * CapitalModelHolder for other screens. Failures are ignored.
     */
    private void refreshUserCapital() {
        CapitalInfoRequest param = new CapitalInfoRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener(this, false) {
                    @Override
                    public void onSuccessed(Object s, Response response) {
                        handleResult((String) s, response);
                    }

                    public void handleResult(String result, Response<String> response) {
                        UserCapitalInfoModel model = new Gson().fromJson(result, UserCapitalInfoModel.class);
                        if (model != null) {
                            LoginPreferences.getInstance().setFinancialData(result);
                            BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(model.getAvailablePoints());
                            EventBusHolder.getBus().post(new CapitalModelHolder(model));
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast for the same view id are dropped, and a
        // logged-out user is sent to LoginOrRegister instead.
        if (!ClickUtils.isFastClick(v.getId())) {
            if (BeltaroApp.getInstance().isLoggedIn()) {
                if (v.getId() == llCoupon.getId()) {
                    Intent intent = new Intent();
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("couponAmount", couponAmount);
                    intent.putParcelableArrayListExtra("coupons", rewards);
                    intent.setClass(ProductOrder.this, CouponListActivity.class);
                    // Request code 1 ties the picker's result to onActivityResult.
                    startActivityForResult(intent, 1);
                } else if (v.getId() == tvNext.getId()) {
                    // Above zero a card is needed: one supplied by the caller wins, otherwise the
                    // trimmed field text is used and kept in bankCardNo. Next is made unclickable
                    // before the request so a second tap cannot send a second order.
                    if (payAmount > 0) {
                        if (TextUtils.isEmpty(bankCardNo)) {
                            bankCardNo = etCardNumber.getText().toString().trim();
                        }
                        if (TextUtils.isEmpty(bankCardNo)) {
                            showToast(R.string.str_card_not_empty);
                            etCardNumber.requestFocus();
                        } else {
                            tvNext.setClickable(false);
                            createOrder(investAmount + "", loanId, couponId, couponType, bankCardNo);
                        }
                    } else {
                        // checkPayPassword returning false means no password step is needed, so
                        // the order goes out at once with no card; when it returns true, the
                        // dialogs create the order themselves.
                        if (!checkPayPassword()) {
                            tvNext.setClickable(false);
                            createOrder(investAmount + "", loanId, couponId, couponType, "");
                        }
                    }
                } else if (v.getId() == tvCheckBankLimit.getId()) {
                    // Without a limits URL from the intent, the link does nothing.
                    if (!TextUtils.isEmpty(cardUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(ProductOrder.this, CommonWebActivity.class);
                        intent.putExtra("TITLE", "银行卡充值限额");
                        intent.putExtra("URL", cardUrl);
                        startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(ProductOrder.this, LoginOrRegister.class);
                startActivity(intent);
            }
        }
    }
}
