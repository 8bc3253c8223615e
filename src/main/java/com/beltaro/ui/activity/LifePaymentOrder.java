/*
 * Confirmation screen for a top-up order (oil card, phone credit or data), built from a
 * PaymentCard passed in the launching Intent. onCreate fills the page, and refreshPaymentView
 * works out how much is left to pay after any coupon and the user's available points. That stored
 * payAmount decides in onClick whether a bank card number is needed before submitRecharge sends
 * the order. The server's reply names a pay route: balance, a web page (payByJingdong) or the
 * secure-payer SDK (payByLianlian). Each route ends on LifePaymentResultActivity, reached from a
 * callback, the payHandler or an event-bus SuccessFlag. While a request is in flight, tvNext is
 * made unclickable and the result paths make it clickable again.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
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
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;
import com.yintong.pay.utils.PayOrder;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.SuccessFlag;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.LoginPreferences;
import com.beltaro.common.PayRouteType;
import com.beltaro.request.RechargeOrderRequest;
import com.beltaro.request.ResultReportRequest;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.PayRouteModel;
import com.beltaro.model.PaymentCard;
import com.beltaro.model.RechargeInfo;
import com.beltaro.model.Reward;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活缴费——订单确认Activity。
 */
public class LifePaymentOrder extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_keyboard)
    KeyBoardLinearLayout llKeyBoard;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_number_tips)
    TextView tvNumberTips;
    @Bind(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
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
    @Bind(R.id.tv_payment_sale)
    TextView tv_payment_sale;
    @Bind(R.id.tv_sale_yuan)
    TextView tv_sale_yuan;

    /**
     * Used as the Intent extra key for the PaymentCard; it is never reassigned, so the key stays
     * "orderKey".
     */
    private String orderKey = "orderKey";
    /**
     * Starts out holding the extra key "orderType" and is overwritten in onCreate with the value
     * read under that key. After that it holds "oil", "phone", "flow" or anything else the caller
     * passed, and every branch below compares against it.
     */
    private String orderType = "orderType";
    /**
     * The order being confirmed; onCreate dereferences it straight away, so the launching Intent
     * must carry it.
     */
    private PaymentCard paymentCard = null;

    /**
     * Set in onCreate to the order label, and overwritten with the chosen coupon's title in
     * onActivityResult; refreshPaymentView shows it as the coupon text.
     */
    private String title = "";
    private String numberTips = "";
    /**
     * Units shown after the sale price and after the face amount; flow orders blank yuanUnit
     * because their amount is a data size.
     */
    private String saleUnit = "元";
    private String yuanUnit = "元";
    /**
     * Face amount shown in tvPaymentAmount; for oil it becomes count × value, and for flow it
     * becomes the data amount.
     */
    private String totalAmount;
    /**
     * Price string parsed as a double by refreshPaymentView and by the oil branch of onClick.
     */
    private String productPrice;
    /**
     * -1 means no coupon; only values above 0 are subtracted or shown.
     */
    private int couponAmount = -1;

    /**
     * Amount still to pay by bank card, set by refreshPaymentView; onClick uses payAmount > 0 to
     * choose the bank-card path.
     */
    private double payAmount = 0;
    private String couponId;
    private String couponType;
    /**
     * Starts empty and is handed to CouponListActivity. While it is empty, refreshPaymentView
     * shows the no-coupon text and makes the coupon row unclickable.
     */
    private ArrayList<Reward> coupons;
    /**
     * Prefilled from the current user. When non-empty, refreshPaymentView locks it into the card
     * field; onClick later replaces it with the trimmed field text.
     */
    private String bankCardNo = null;
    /**
     * User's available points, subtracted from the price in refreshPaymentView; -1 and 0 are both
     * skipped by its > 0 check.
     */
    private double availablePoints = -1;
    private String bankLimitUrl;

    private LoadingDialog progressDialog;
    /**
     * A Handler built with the no-argument constructor is bound to the Looper of the thread
     * creating the activity, so SDK results arrive on that thread.
     */
    private Handler payHandler = createPayHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the bound views below are used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_payment_order);
        // Registered here and unregistered in onDestroy, so onEvent can receive SuccessFlag only
        // while this screen exists.
        EventBusHolder.getBus().register(this);

        // Both extras have to be read before anything else, because every field set below comes
        // from paymentCard and orderType.
        paymentCard = getIntent().getParcelableExtra(orderKey);
        orderType = getIntent().getStringExtra(orderType);

        titlebar.setTitle("订单确认");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = LoadingDialog.create(this, true);

        // Defaults that suit phone and flow orders; the oil branch below replaces the number text,
        // the amount and the price.
        numberTips = "充值号码：" + paymentCard.getMobile_no();
        totalAmount = paymentCard.getProduct_value();
        productPrice = paymentCard.getProduct_price();
        bankCardNo = BeltaroApp.getInstance().getCurrentUser().getBankNum();
        availablePoints = BeltaroApp.getInstance().getCurrentUser().getAvailablePoints();
        bankLimitUrl = paymentCard.getCradurl();

        coupons = new ArrayList<Reward>();

        // Only "oil", "phone" and "flow" get a specific label; any other type still shows the
        // page, as "其他充值".
        if ("oil".equals(orderType)) {
            title = "油卡充值";
            numberTips = paymentCard.getCard_no();

            // Cast to int truncates: count "2" × value "100" gives 200, while "1.5" × "99" = 148.5
            // shows as 148.
            int total = (int) (Double.parseDouble(paymentCard.getProduct_count())
                    * Double.parseDouble(paymentCard.getProduct_value()));
            totalAmount = String.valueOf(total);
            DecimalFormat df = new DecimalFormat("#.00");
            // "#.00" always prints two decimals, e.g. a price of 99.5 becomes "99.50".
            productPrice = df.format(paymentCard.getPrice());
        } else if ("phone".equals(orderType)) {
            title = "话费充值";
        } else if ("flow".equals(orderType)) {
            title = "流量充值";
            // Flow orders show the data amount in place of a money value.
            totalAmount = paymentCard.getProduct_flow();
            yuanUnit = "";
        } else {
            title = "其他充值";
        }

        tvTitle.setText(title);
        tvNumberTips.setText(numberTips);
        tvPaymentAmount.setText("" + totalAmount);

        tvYuan.setText(yuanUnit);
        tv_sale_yuan.setText(saleUnit);
        tv_payment_sale.setText(productPrice);
        llCoupon.setOnClickListener(this);
        tvCheckBankLimit.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}

            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the card field has text; refreshPaymentView may set
                // it again according to payAmount.
                if (s.length() > 0) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
        // When the soft keyboard opens, the scroll view is moved to the bottom so the card field
        // and Next stay visible.
        llKeyBoard.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChanged(boolean isShown) {
                if (isShown) {
                    // Deferred to a later pass of the message loop so the scroll acts on the
                    // layout after the keyboard has resized it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        // First calculation of payAmount; onClick depends on this having run.
        refreshPaymentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * Receives the outcome of a payment that finished elsewhere and was posted on the event bus.
     * On success it stores the card, refreshes the balance and opens the success page; on failure
     * it opens the failure page. Both paths finish this screen.
     */
    @Subscribe
    public void onEvent(SuccessFlag sf) {
        if (sf.success) {
            saveCardValidated();
            refreshBalance();
            showSuccessResult();
        } else {
            showFailResult("京东充值失败，请重新支付订单");
            finish();
        }
    }

    /**
     * Only the first successful payment marks the user's card as validated and stores the number
     * used; later payments leave the stored number unchanged.
     */
    private void saveCardValidated() {
        if (!BeltaroApp.getInstance().getCurrentUser().isCardValidated()) {
            BeltaroApp.getInstance().getCurrentUser().setCardValidated(true);
            BeltaroApp.getInstance().getCurrentUser().setBankNum(bankCardNo);
        }
    }

    /**
     * Result of CouponListActivity, started with request code 1 in onClick. Any other code, or a
     * result that is not RESULT_OK, only reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        couponId = data.getStringExtra("ID");
                        couponType = data.getStringExtra("TYPE");
                        // A missing AMOUNT extra falls back to -1, which refreshPaymentView
                        // ignores because it only subtracts amounts above 0.
                        couponAmount = data.getIntExtra("AMOUNT", -1);
                        title = data.getStringExtra("TITLE");
                        refreshPaymentView();
                    }
                }
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新计算并更新界面。
     */
    private void refreshPaymentView() {
        //显示卡券情况
        if (coupons != null && coupons.size() > 0) {
            // An empty title shows the "choose a coupon" prompt in grey; otherwise the title is
            // shown in the highlight colour.
            if (TextUtils.isEmpty(title)) {
                tvProductCoupon.setText("请选择卡券");
                tvProductCoupon.setTextColor(Color.parseColor("#FF626e82"));
            } else {
                tvProductCoupon.setText(title);
                tvProductCoupon.setTextColor(Color.parseColor("#FFee5e90"));
            }
        } else {
            tvProductCoupon.setText("无可用卡券");
            tvProductCoupon.setTextColor(Color.parseColor("#FF999999"));
            // The row is only made unclickable here, never made clickable again, so a list that
            // later has coupons still needs the row to be clickable.
            llCoupon.setClickable(false);
        }

        //计算需支付的金额
        double delAmount = 0;
        // Coupon and points are added together (scale 2) before a single subtraction from the
        // price.
        if (couponAmount > 0 ) {
            delAmount = NumberUtils.add(delAmount, couponAmount, 2);
        }
        if (availablePoints > 0) {
            delAmount = NumberUtils.add(delAmount, availablePoints, 2);
        }
        // Example: price "50.00", coupon 5, points 20 gives a deduction of 25 and payAmount 25.
        // With points at 60, the deduction is 65 and payAmount is -15.
        payAmount = NumberUtils.subtract(Double.parseDouble(productPrice), delAmount, 2);

        // A positive remainder must be paid by bank card, so the card row is shown and the points
        // are listed as the amount covered.
        if (payAmount > 0) {
            //需绑卡
            tvPayAmount.setText("" + payAmount);
            tvAvailableAmount.setText("" + availablePoints);
            llBankSelect.setVisibility(View.VISIBLE);
            // A stored card number is shown read-only and Next is enabled at once; without one,
            // Next stays disabled until the TextWatcher sees input.
            if (!TextUtils.isEmpty(bankCardNo)) {
                tvNext.setEnabled(true);
                etCardNumber.setText(bankCardNo);
                etCardNumber.setEnabled(false);
            } else {
                tvNext.setEnabled(false);
            }
        } else {
            // Coupon and points cover the whole price, so the card row is hidden and Next is
            // always enabled.
            tvNext.setEnabled(true);
            tvPayAmount.setText("0");
            // Shows the part covered by points. Example: price 50 with coupon 5 shows 45.0, the
            // raw double sum, not the two-decimal format used elsewhere.
            if (couponAmount > 0) {
                tvAvailableAmount.setText("" + (Double.parseDouble(productPrice) - couponAmount));
            } else {
                tvAvailableAmount.setText("" + productPrice);
            }

            llBankSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 京东支付。
     */
    private void payByJingdong(final String url, String result) {
        // The dialog is shown only if it is not already visible, so a repeat call does not stack
        // dialogs.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTips("京东支付");
            progressDialog.show();
        }

        try {
            JSONObject obj = new JSONObject(result);
            // The server's "pay_load" object is read as a flat string map and sent as the POST
            // parameters to url.
            Map<String, String> infoMap = new Gson().fromJson(obj.getString("pay_load"),
                    new TypeToken<Map<String, String>>(){}.getType());

            // The response body is expected to be an HTML page; it is passed to JDPayWeb with url
            // as its base.
            PostRequest request = new PostRequest(url, infoMap);
            request.setHttpListener(new HttpListener<String>() {
                @Override
                public void onSuccess(String o, Response<String> response) {
                    onJdPayHtml(o, response);
                }

                // Called from onSuccess; it closes the progress dialog before leaving for the web
                // page so the dialog does not stay on screen.
                public void onJdPayHtml(String o, Response<String> response) {
                    super.onSuccess(o, response);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(LifePaymentOrder.this, JDPayWeb.class);
                    intent.putExtra("BASE_URL", url);
                    intent.putExtra("HTML", o);
                    startActivity(intent);

                    // The button is clickable again, so when the user returns from the web page
                    // the order can be submitted again.
                    tvNext.setClickable(true);
                }

                @Override
                public void onFailure(HttpException e, Response<String> response) {
                    super.onFailure(e, response);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The exception text goes to the user on the failure page, which also finishes
                    // this activity.
                    showFailResult(e.toString() + "，请重新支付订单");
                }
            });

            LiteHttpUtils.getInstance().executeAsync(request);
        } catch (JSONException e) {
            e.printStackTrace();

            // A body with no "pay_load" field, or invalid JSON, ends here before any request is
            // sent.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            showFailResult("数据解析错误，请重新支付订单");

        }
    }

    /**
     * 连连支付。
     */
    private boolean payByLianlian(RechargeInfo rechargeInfo) {
        // Blocks repeat taps until payHandler receives the SDK result and makes the button
        // clickable again.
        tvNext.setClickable(false);
        String content4Pay = BaseHelper.toJSONString(buildPayOrder(rechargeInfo));

        MobileSecurePayer msp = new MobileSecurePayer();
        // The SDK reports back through payHandler with what = 1, the code the handler's switch
        // checks; the returned boolean is passed back, but submitRecharge does not use it.
        boolean bRet = msp.pay(content4Pay, payHandler, 1, this, false);
        return bRet;
    }

    /**
     * The message differs only for oil orders. The result page receives ret = true, and this
     * screen is closed so back does not return to a paid order.
     */
    private void showSuccessResult() {
        tvNext.setClickable(true);
        Intent intent = new Intent();
        intent.putExtra("ret", true);
        if ("oil".equals(orderType)) {
            intent.putExtra("msg", "充值请求已提交\n请到加油站办理圈存业务后方可加油使用");
        } else {
            intent.putExtra("msg", "充值请求已提交\n月初月末充值高峰期，请耐心等待到账");
        }
        intent.setClass(this, LifePaymentResultActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every failure path in this class ends here: the result page gets ret = false with the
     * message, and this screen is closed.
     */
    private void showFailResult(String msg) {
        tvNext.setClickable(true);
        Intent intent = new Intent();
        intent.setClass(this, LifePaymentResultActivity.class);
        intent.putExtra("ret", false);
        intent.putExtra("msg", msg);
        startActivity(intent);
        finish();
    }

    /**
     * 上报充值结果。
     */
    private void reportPayResult(String strRet) {
        // The raw SDK result string is forwarded as is, with no listener, so the outcome of the
        // report is not checked.
        ResultReportRequest param = new ResultReportRequest(strRet);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param));
    }

    /**
     * 解析连连支付结果。
     */
    private Handler createPayHandler() {
        // The SDK result arrives as a JSON string in msg.obj. It is handled only when what is 1;
        // any other what only reaches super.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Re-enabled first so every outcome below, including failure, leaves the button
                // usable.
                tvNext.setClickable(true);
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        // 成功
                        if ("0000".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            // Success needs both ret_code "0000" and result_pay "SUCCESS",
                            // compared without case. Then the result is reported, the card saved
                            // and the balance refreshed before the dialog appears.
                            if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                                reportPayResult(strRet);

                                saveCardValidated();

                                refreshBalance();

                                showPaySuccessDialog();

                            } else {
                                // A "0000" code with any other result_pay is treated as a failure,
                                // with the code shown to the user.
                                showFailResult(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                            }
                        }
                        else if ("2008".equals(retCode))
                        {
                            // For code "2008", both the "PROCESSING" and the other branches show
                            // the same failure text, built from ret_msg and the code.
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                showFailResult(objContent.optString("ret_msg") +
                                        "，交易状态码:" + retCode + "\n请重新支付订单");
                            } else {
                                showFailResult(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                            }
                        }
                        else
                        {
                            showFailResult(retMsg + "，交易状态码:" + retCode + "\n请重新支付订单");
                        }

                        break;
                    }
                }
                // Called after the switch for every message, including ones whose what is not
                // handled.
                super.handleMessage(msg);
            }
        };
        return handler;
    }

    /**
     * 创建掉起PayOrder
     */
    private PayOrder buildPayOrder(RechargeInfo rechargeInfo) {
        // Copies the server-signed order fields one by one into the SDK's order object; the
        // signature from the server is used as it comes.
        PayOrder order = new PayOrder();

        order.setBusi_partner(rechargeInfo.getBusi_partner());
        order.setNo_order(rechargeInfo.getNo_order());
        order.setDt_order(rechargeInfo.getDt_order());

        order.setName_goods(rechargeInfo.getName_goods());
        order.setNotify_url(rechargeInfo.getNotify_url());
        order.setSign_type(rechargeInfo.getSign_type());
        order.setUser_id(rechargeInfo.getUser_id());
        order.setId_no(rechargeInfo.getId_no());

        order.setAcct_name(rechargeInfo.getAcct_name());
        order.setMoney_order(rechargeInfo.getMoney_order());
        order.setCard_no(rechargeInfo.getCard_no());
        order.setRisk_item(rechargeInfo.getRisk_item());
        order.setOid_partner(rechargeInfo.getOid_partner());

        // Sign is copied after the other fields, and none of them is changed on the device.
        order.setSign(rechargeInfo.getSign());
        return order;
    }

    /**
     * 支付成功提示框
     */
    private void showPaySuccessDialog() {
        // Shown only on confirmed SDK success; its OK button leads to showSuccessResult, which
        // opens the result page and closes this screen.
        AlertDialog ad = new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showSuccessResult();
                    }
                }).create();
        // Neither back nor an outside tap can dismiss the dialog, so the OK button is the only way on to
        // the success page.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    /**
     * Fetches the latest capital info after a payment; the reply updates the stored data, the
     * current user and other listeners.
     */
    private void refreshBalance() {
        CapitalInfoRequest param = new CapitalInfoRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(this, false) {
            @Override
            public void onSuccessed(String s, Response<String> response) {
                handleCapitalResult(s, response);
            }

            public void handleCapitalResult(String s, Response<String> response) {
                // Gson returns null for an empty body; in that case nothing is stored or posted.
                UserCapitalInfoModel userCapitalInfoModel = new Gson().fromJson(s, UserCapitalInfoModel.class);
                if (userCapitalInfoModel != null) {

                    // The raw JSON string is saved as it came, not the parsed model.
                    LoginPreferences.getInstance().setFinancialData(s);

                    // Keeps the user's points in step so the next order on this screen reads the
                    // new balance.
                    BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(userCapitalInfoModel.getAvailablePoints());
                    // Tells other registered screens that the capital figures have changed.
                    EventBusHolder.getBus().post(new CapitalModelHolder(userCapitalInfoModel));
                }
            }

            // A failed refresh is silent; the payment result shown to the user does not depend on
            // it.
            @Override
            public void onFailed(int code, String message) {
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // Taps on the same view in quick succession are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        // Each action needs a logged-in user; otherwise the login screen opens and nothing else
        // happens.
        if (BeltaroApp.getInstance().isLoggedIn()) {
            // Request code 1 ties this launch to the case 1 in onActivityResult; the current
            // coupon id and amount are passed so the list can show the current choice.
            if (view.getId() == llCoupon.getId()) {
                Intent intent = new Intent();
                intent.putExtra("couponId", couponId);
                intent.putExtra("couponAmount", couponAmount);
                intent.putParcelableArrayListExtra("coupons", coupons);
                intent.setClass(this, CouponListActivity.class);
                startActivityForResult(intent, 1);
            } else if (view.getId() == tvNext.getId()) {
                // Uses payAmount from the last refreshPaymentView. Only the positive branch
                // requires a card number; the other branch still passes bankCardNo as it stands.
                if (payAmount > 0) {
                    // Replaces the stored card number with what is in the field, trimmed, so
                    // spaces alone count as empty.
                    bankCardNo = etCardNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(bankCardNo)) {
                        showToast(R.string.str_card_not_empty);
                        etCardNumber.requestFocus();
                        return;
                    }
                    // Blocks repeat submission until a result callback, payHandler or a result
                    // page makes the button clickable again.
                    tvNext.setClickable(false);
                    final int m_Product_Count = 1; //张数默认为1
                    // The count is fixed at 1, so totalPrice is simply the product price parsed as
                    // a double.
                    final double totalPrice = Double.parseDouble(paymentCard.getProduct_price()) * m_Product_Count;
                    double m_balance = BeltaroApp.getInstance().getCurrentUser().getAvailablePoints();

                    // 余额处理
                    if (m_balance > totalPrice) {
                        // Points above the price are capped at the price. Example: price 30 with
                        // points 50 sends balance 30 and a recharge amount of 0.
                        m_balance = totalPrice;
                    }
                    // The part of the price left after points, to two places; coupons are not
                    // taken off here.
                    double m_Recharge_amount = NumberUtils.subtract(totalPrice, m_balance, 2);
                    DecimalFormat df = new DecimalFormat("#.00");
                    // Oil orders use productPrice, the formatted unit price set in onCreate, and
                    // cap the points against it. Recharge is sent with Double's toString, not the
                    // "#.00" format.
                    if ("oil".equals(orderType)) {
                        double m_balance1 = BeltaroApp.getInstance().getCurrentUser().getAvailablePoints();
                        final double totalPrice1 = Double.parseDouble(productPrice);
                        if (m_balance1 > totalPrice1) {
                            m_balance1 = totalPrice1;
                        }
                        double recharge = NumberUtils.subtract(totalPrice1, m_balance1, 2);
                        // The oil call is the only one that sends the merchandise id, the card
                        // number and card type "1"; the phone and flow calls pass null for these.
                        submitRecharge("GY_JY_0004", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), paymentCard.getProduct_count(),
                                productPrice, df.format(m_balance1), "" + recharge,
                                paymentCard.getMerchandise_id(), paymentCard.getCard_no(),
                                null, null, "1", bankCardNo, null);
                    }
                    else if ("phone".equals(orderType)) {
                        // Phone and flow differ only in their service code; both send the count as
                        // "1.00" and the amounts in "#.00" format.
                        submitRecharge("GY_HF_0002", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), df.format(m_Product_Count), df.format(totalPrice),
                                df.format(m_balance), df.format(m_Recharge_amount),
                                null, null, null, null, null, bankCardNo, null);
                    }
                    else if ("flow".equals(orderType)) {
                        submitRecharge("GY_LL_0002", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), df.format(m_Product_Count), df.format(totalPrice),
                                df.format(m_balance), df.format(m_Recharge_amount),
                                null, null, null, null, null, bankCardNo, null);
                    }
                } else {
                    // Same submission as the branch above, except it is reached without a card
                    // check and the recharge amount is a plain subtraction, not
                    // NumberUtils.subtract.
                    tvNext.setClickable(false);
                    final int m_Product_Count = 1; //张数默认为1
                    final double totalPrice = Double.parseDouble(paymentCard.getProduct_price()) * m_Product_Count;
                    double m_balance = BeltaroApp.getInstance().getCurrentUser().getAvailablePoints();

                    // 余额处理
                    if (m_balance > totalPrice) {
                        m_balance = totalPrice;
                    }
                    // Example: price 30 and points 10 gives 20, formatted below as "20.00".
                    double m_Recharge_amount = totalPrice - m_balance;
                    DecimalFormat df = new DecimalFormat("#.00");
                    if ("oil".equals(orderType)) {
                        double m_balance1 = BeltaroApp.getInstance().getCurrentUser().getAvailablePoints();
                        final double totalPrice1 = Double.parseDouble(productPrice);
                        if (m_balance1 > totalPrice1) {
                            m_balance1 = totalPrice1;
                        }
                        double recharge = NumberUtils.subtract(totalPrice1, m_balance1, 2);
                        submitRecharge("GY_JY_0004", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), paymentCard.getProduct_count(),
                                productPrice, df.format(m_balance1), "" + recharge,
                                paymentCard.getMerchandise_id(), paymentCard.getCard_no(),
                                null, null, "1", bankCardNo, null);
                    }
                    else if ("phone".equals(orderType)) {
                        submitRecharge("GY_HF_0002", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), df.format(m_Product_Count), df.format(totalPrice),
                                df.format(m_balance), df.format(m_Recharge_amount),
                                null, null, null, null, null, bankCardNo, null);
                    }
                    else if ("flow".equals(orderType)) {
                        submitRecharge("GY_LL_0002", paymentCard.getProduct_id(),
                                paymentCard.getProduct_value(), paymentCard.getMobile_no(),
                                paymentCard.getProduct_price(), df.format(m_Product_Count), df.format(totalPrice),
                                df.format(m_balance), df.format(m_Recharge_amount),
                                null, null, null, null, null, bankCardNo, null);
                    }
                }

            } else if (view.getId() == tvCheckBankLimit.getId()) {
                //查看银行卡限额
                if (TextUtils.isEmpty(bankLimitUrl)) {
                    // With no limits URL, the tap does nothing.
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, CommonWebActivity.class);
                    intent.putExtra("TITLE", "银行卡充值限额");
                    intent.putExtra("URL", bankLimitUrl);
                    startActivity(intent);
                }
            }
        } else {
            // Coupon, Next and limits taps all come here when logged out.
            Intent intent = new Intent();
            intent.setClass(this, LoginOrRegister.class);
            startActivity(intent);
        }
    }

    /**
     * 提交充值申请。
     */
    private void submitRecharge(String m_Service_code, String m_Product_id, String m_Product_value, String m_Mobile_no,
                                       String m_Product_price, String m_Product_Count, String m_Price_count, String m_balance, String m_Recharge_amount,
                                       String m_Merchandise_id, String m_Card_no, String m_Gas_mobile, String m_Gas_card_name, String m_Card_type,
                                       String m_bank_card, String m_mark) {
        // Arguments go to RechargeOrderRequest in the order received; callers pass null for the
        // fields their order type does not use.
        RechargeOrderRequest mParam = new RechargeOrderRequest(m_Service_code, m_Product_id, m_Product_value,
                m_Mobile_no, m_Product_price, m_Product_Count, m_Price_count, m_balance, m_Recharge_amount,
                m_Merchandise_id, m_Card_no, m_Gas_mobile, m_Gas_card_name, m_Card_type, m_bank_card, m_mark); //充值请求
        // The reply picks the pay route, and each route below decides which result page is shown
        // or which payment step comes next.
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(mParam).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String s, Response<String> response) {
                handleRechargeResult(s, response);
            }

            public void handleRechargeResult(String s, Response<String> response) {
                try {
                    com.orhanobut.logger.Logger.json(s);
                    // The route data sits under "body"; its JSON text is parsed into the route
                    // model and also passed on raw to the web-page route.
                    JSONObject obj = new JSONObject(s);
                    JSONObject body = obj.optJSONObject("body");

                    // pay_plat_form_type is compared with the toString of each PayRouteType
                    // constant in turn.
                    final PayRouteModel payRouteModel = new Gson().fromJson(body.toString(), PayRouteModel.class);
                    if (payRouteModel != null) {
                        String type  = payRouteModel.getPay_plat_form_type();

                        // BALANCE means the order was paid from points, so only the balance
                        // refresh and the success page remain.
                        if (type.equals(PayRouteType.BALANCE.toString())) {
                            refreshBalance();
                            showSuccessResult();
                        } else if (type.equals(PayRouteType.JINGDONG.toString())) {

                            // The whole body JSON is handed on so payByJingdong can read its
                            // "pay_load".
                            payByJingdong(payRouteModel.getPay_url(), body.toString());

                        } else if (type.equals(PayRouteType.LIANLIAN.toString())) {
                            // 恢复按钮可点击状态
                            tvNext.setClickable(true);

                            try {
                                // Here "pay_load" is parsed as the SDK order. Any exception while
                                // parsing or starting the SDK opens the failure page, while a null
                                // result does nothing.
                                RechargeInfo rechargeInfo = new Gson().fromJson(body.optString("pay_load"), RechargeInfo.class);
                                if (rechargeInfo != null) {
                                    payByLianlian(rechargeInfo);
                                }
                            } catch (Exception e) {
                                showFailResult("数据解析错误，请重新支付订单");
                            }
                        } else {
                            // Any other route type cannot be paid from this screen, so the user is
                            // sent to the failure page.
                            showFailResult("支付类型错误，请重新支付订单");
                        }
                    } else {
                        showFailResult("数据解析错误，请重新支付订单");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The server's message is shown when present; otherwise a fixed text about a
                // refund to the account balance is shown.
                if (!TextUtils.isEmpty(message)) {
                    showFailResult("充值失败\n" + message);
                } else {
                    showFailResult("充值失败\n将退款至您的账户余额，请重新充值");
                }
            }
        }));
    }
}
