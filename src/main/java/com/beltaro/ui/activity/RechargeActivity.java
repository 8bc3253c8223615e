/*
 * Lets the user top up an account by bank card, with either a typed amount or a fixed amount taken
 * from an order or from the launching intent. A click on the next button parses the amount and
 * posts a BankCardRequest. The server reply names a payment route that decides the next step:
 * JINGDONG fetches an HTML page and opens it in JDPayWeb, and LIANLIAN builds a PayOrder for
 * MobileSecurePayer, whose reply comes back through payHandler. A paid result is reported, capital
 * info is refreshed and a dialog leads to onRechargeFinished, which a SuccessFlag event on the bus
 * can also trigger.
 */
package com.beltaro.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;
import com.yintong.pay.utils.PayOrder;
import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.Marker;
import com.beltaro.event.SuccessFlag;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.PayRouteType;
import com.beltaro.request.BankCardRequest;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.request.ResultReportRequest;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.PayRouteModel;
import com.beltaro.model.RechargeInfo;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.util.ClickUtils;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.TipDialog;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves both the next button and the limit-table link, switching on the view id.
 */
public class RechargeActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleBar             titleBar;
    private KeyBoardLinearLayout keyBoardLayout;
    private ScrollView           scrollView;
    private EditText             amountEdit;
    private EditText             cardNumberEdit;
    private TextView             nextButton;

    /**
     * Read from the amount field on each click, and sent to the server only when there is no
     * order.
     */
    private double               rechargeAmount;
    /**
     * Taken from the AMOUNT extra and used only to prefill the amount field.
     */
    private double               orderAmount;
    private LoadingDialog        loadingDialog;
    /**
     * Comes from the FROM_TYPE extra and decides in onRechargeFinished whether the page sets a
     * result, posts a Marker or just closes.
     */
    private String               fromType;
    /**
     * Filled in by requestRecharge and written to the current user by onRechargeFinished when the
     * card was not yet validated.
     */
    private String               bankCardNumber  = "";

    // 支付方式：0 下单不带卡号，1 下单带卡号
    private int                  payType         = 1;
    // 是否为订单充值
    private boolean              hasOrder        = false;

    /**
     * Decides which field gets focus back when the keyboard appears. The two touch listeners set
     * it, and it starts true, so the amount field is the default.
     */
    private boolean              amountFieldFocused    = true;

    /**
     * Stays null unless the intent carries both ORDER_ID and AMOUNT.
     */
    private String               orderId         = null;
    /**
     * Receives the MobileSecurePayer reply, which arrives with what == 1 as passed in startMspPay.
     */
    private Handler              payHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        // Created before the intent check, so it exists even on the path that finishes at once.
        payHandler= createPayHandler();
        // Without FROM_TYPE the page cannot tell how to finish, so it closes, and the return skips
        // all view setup and the bus registration.
        if (getIntent().hasExtra("FROM_TYPE")) {
            fromType = getIntent().getExtras().getString("FROM_TYPE");
            // Registration happens only on this path; it lets onEvent(SuccessFlag) close the page.
            EventBusHolder.getBus().register(this);
        } else {
            showMessage("页面信息错误");
            this.finish();
            return;
        }

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("充值");
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One loading dialog is shared by every request, and each path checks isShowing before it
        // shows or dismisses it.
        loadingDialog = LoadingDialog.create(this, true);

        keyBoardLayout = (KeyBoardLinearLayout) findViewById(R.id.ll_keyboard);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.tv_limit_table).setOnClickListener(this);

        amountEdit = (EditText) findViewById(R.id.et_amount);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);

        // 记录最后触摸的输入框，键盘弹出时恢复其焦点
        amountEdit.setOnTouchListener(new View.OnTouchListener() {
            // Counts MotionEvents, not taps, so the flag changes from the second event on, for
            // example the up event of the first tap. Returning false still lets the EditText
            // handle the touch.
            int touchCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCount++;
                if (touchCount >= 2) {
                    amountFieldFocused = true;
                }
                return false;
            }
        });
        cardNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            int touchCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCount++;
                if (touchCount >= 2) {
                    amountFieldFocused = false;
                }
                return false;
            }
        });

        // 订单充值时金额由订单决定
        Intent intent = getIntent();
        // Both extras are needed; with only one of them the page treats the recharge as having no
        // order.
        if (intent.hasExtra("ORDER_ID") && intent.hasExtra("AMOUNT")) {
            hasOrder = true;
            orderId = intent.getExtras().getString("ORDER_ID");
            orderAmount = intent.getExtras().getDouble("AMOUNT");

            // An order amount of 0 or less leaves the field editable, but hasOrder stays true, so
            // the one-yuan minimum is skipped and the server receives orderId instead of the
            // amount.
            if (orderAmount > 0) {
                // Double concatenation gives text such as "100.0", which Double.parseDouble reads
                // back in onClick. The text is set before the TextWatcher is attached, so the
                // button state comes from the check further down.
                amountEdit.setText(orderAmount + "");
                amountEdit.setEnabled(false);
            } else {
                amountEdit.setEnabled(true);
            }
        } else {
            hasOrder = false;
            // The rechargingAmount extra is a long; 500 shows as "500" and locks the field, while
            // the default 0 leaves the field editable.
            long m=getIntent().getLongExtra("rechargingAmount", 0);
            if(m>0){
                amountEdit.setText(m + "");
                amountEdit.setEnabled(false);
            }else{
                amountEdit.setEnabled(true);
            }

        }

        // Only a masked form is shown: the first 4 and last 4 characters with twelve asterisks
        // between them. requestRecharge therefore reads the real number from the user object when
        // this field is disabled.
        if (!TextUtils.isEmpty(BeltaroApp.getInstance().getCurrentUser().getBankNum())) {
            String bankNum = BeltaroApp.getInstance().getCurrentUser().getBankNum();
            cardNumberEdit.setText(String.format(Locale.CHINA,
                    "%s************%s", bankNum.substring(0, 4), bankNum
                            .substring(bankNum.length() - 4)));
            cardNumberEdit.setEnabled(false);
        } else {
            cardNumberEdit.setEnabled(true);
        }

        // Enables the next button only when the amount has text and the card field holds non-blank
        // text, then limits the amount to two decimal places.
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (edt.length() > 0) {
                    if (!TextUtils.isEmpty(cardNumberEdit.getText().toString()
                            .trim())) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
                String temp = edt.toString();
                // Example: "12.345" has the dot at 2, and 6-2-1 = 3 > 2, so the character at index
                // 5 is removed, giving "12.34". A pasted "12.3456" loses one digit per pass,
                // because changing the Editable here calls the watcher again.
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        edt.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

        // 是否可以输入金额
        if (!amountEdit.isEnabled() && !cardNumberEdit.isEnabled()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        // Applies the same enabling rule from the card side, with no trimming of the input.
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(amountEdit.getText().toString()
                            .trim())) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        // 自适应键盘，自动滚动scrollview
        keyBoardLayout.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {

            // Reacts only when the keyboard appears; hiding it does nothing.
            @Override
            public void onKeyBoardStateChanged(boolean isShow) {
                if (isShow) {
                    // Posting runs the scroll and the focus change after the current callback
                    // returns, rather than inside it.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView
                                    .fullScroll(ScrollView.FOCUS_DOWN);
                            // Gives focus back to the field that amountFieldFocused marks as last
                            // touched, and clears the other field so only one holds focus.
                            if (amountFieldFocused) {
                                amountEdit.requestFocus();
                                cardNumberEdit.clearFocus();
                            } else {
                                amountEdit.clearFocus();
                                cardNumberEdit.requestFocus();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A click that ClickUtils.isFastClick reports as too quick is ignored, so repeated
                // taps do not send duplicate recharge requests.
                if (!ClickUtils.isFastClick(R.id.btn_next)) {
                    // The only input check before parsing is the button being enabled, which needs
                    // non-empty text; text that is not a number, such as a lone ".", is
                    // rejected here with a toast.
                    try {
                        rechargeAmount = Double.parseDouble(amountEdit.getText()
                                .toString().trim());
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的充值金额");
                        return;
                    }
                    // The minimum applies only without an order; for example "0.5" is rejected
                    // here, while an order recharge sends orderId and skips the check.
                    if (!hasOrder && rechargeAmount < 1) {
                        showToast("充值金额不得低于1元");
                        return;
                    }
                    // orderId is null without an order, and requestRecharge then sends
                    // rechargeAmount instead.
                    requestRecharge(orderId);
                }
                break;
            case R.id.tv_limit_table:
                // When the configured URL is empty the tap does nothing.
                String carListUrl = UrlPreferences.getInstance().getCradUrl();
                if (!TextUtils.isEmpty(carListUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", "银行卡充值限额");
                    intent.putExtra("URL",carListUrl);
                    intent.setClass(this,CommonWebActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, works out the card number, posts the recharge request and branches
     * on the payment route in the reply.
     */
    private void requestRecharge(String orderId) {
        // The dialog is not shown again if it is already up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在处理");
            loadingDialog.show();
        }

        // A disabled card field holds only the masked text, so the full stored number is used;
        // otherwise the typed text is sent.
        if (!cardNumberEdit.isEnabled()) {
            bankCardNumber = BeltaroApp.getInstance().getCurrentUser().getBankNum();
        } else {
            bankCardNumber = cardNumberEdit.getText().toString().trim();
        }

        BankCardRequest param;
        // The request carries the amount for a free recharge, or the order id when one exists, but
        // never both.
        if (!hasOrder) {
            param = new BankCardRequest(bankCardNumber, rechargeAmount);
        } else {
            param = new BankCardRequest(bankCardNumber, orderId);
        }

        // onSuccessed forwards the raw string to handleResult, and onFailed closes the dialog and
        // shows the failure text.
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this) {

            @Override
            public void onSuccessed(Object data, Response response) {
                handleResult((String) data, response);
            }

            @Override
            public void onFailed(int errorType, String failureMessage) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                showMessage(failureMessage);
            }

            public void handleResult(String result, Response<String> response) {
                // A null model, for example from an empty body, falls to the final else branch
                // with a parse-error message.
                PayRouteModel model = new Gson().fromJson(result, PayRouteModel.class);

                if (model != null) {
                    // 支付平台标识
                    String type = model.getPay_plat_form_type();

                    // 余额支付
                    if (type.equals(PayRouteType.BALANCE.toString())) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    // 京东支付
                    else if (type.equals(PayRouteType.JINGDONG.toString())) {
                        // The dialog stays up here; openJdPayPage closes it when its own request
                        // ends or when parsing fails.
                        openJdPayPage(model.getPay_url(), result);
                    }
                    // 连连支付
                    else if (type.equals(PayRouteType.LIANLIAN.toString())) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        try {
                            // pay_load is a JSON string inside the reply and is parsed a second
                            // time into RechargeInfo. A missing key throws a JSONException, which
                            // leads to the same error message.
                            JSONObject object = new JSONObject(result);
                            RechargeInfo rechargeInfo = new Gson().fromJson(object.getString("pay_load"), RechargeInfo.class);
                            if (rechargeInfo != null) {
                                // The boolean result of startMspPay is ignored; the outcome
                                // arrives later through payHandler.
                                startMspPay(rechargeInfo);
                            } else {
                                showMessage("数据解析错误，处理失败");
                            }

                        } catch (JSONException e) {
                            showMessage("数据解析错误，处理失败");
                            e.printStackTrace();
                        }

                    }
                    // 融宝支付
                    else if (type.equals(PayRouteType.RONGBAO.toString())) {
                        // The RONGBAO and BALANCE routes, and any unknown type, only close the
                        // dialog and take no further step.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showMessage("数据解析错误，处理失败");
                }

            }

        }));
    }

    /**
     * 京东支付
     */
    private void openJdPayPage(final String url, String result) {
        // 创建支付订单
        try {
            JSONObject object = new JSONObject(result);

            // Parses pay_load into a flat string map that becomes the POST form for pay_url.
            final Map infoMap = new Gson().fromJson(object.getString("pay_load"), new TypeToken<Map<String, String>>() {
            }.getType());

            LiteHttpUtils.getInstance().executeAsync(
                    new PostRequest(url, infoMap).setHttpListener(new HttpListener() {

                        @Override
                        public void onSuccess(Object data, Response response) {
                            handleHtml((String) data, response);
                        }

                        @Override
                        public void onFailure(HttpException e, Response response) {
                            // Runs the base listener's default failure handling before closing the
                            // dialog and showing the exception text.
                            super.onFailure(e, response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showMessage(e.toString());
                        }

                        public void handleHtml(String html, Response<String> response) {
                            // Called from onSuccess; it passes the page on to the base listener,
                            // closes the dialog and opens JDPayWeb with the URL and the returned
                            // HTML.
                            super.onSuccess(html, response);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Intent intent = new Intent(RechargeActivity.this, JDPayWeb.class);
                            intent.putExtra("BASE_URL", url);
                            intent.putExtra("HTML", html);
                            startActivity(intent);
                        }
                    })
            );
        } catch (JSONException e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            showMessage("数据解析错误，处理失败");
        }
    }

    /**
     * 发起连连支付请求
     */
    private boolean startMspPay(RechargeInfo info) {

        // Stays false if payType is neither 0 nor 1.
        boolean ret = false;

        // payType is never reassigned in this class, so the branch for 1, which builds the order
        // with the card number, is the one taken.
        if (payType == 0) {
            String content4Pay = BaseHelper.toJSONString(buildPayOrder(info));

            MobileSecurePayer msp = new MobileSecurePayer();

            // The 1 passed here is the what value that case 1 in payHandler matches.
            ret = msp.pay(content4Pay, payHandler, 1, this, false);

        } else if (payType == 1) {
            String content4Pay = BaseHelper.toJSONString(buildPayOrderWithCard(info));

            MobileSecurePayer msp = new MobileSecurePayer();

            ret = msp.pay(content4Pay, payHandler, 1, this, false);
        }

        return ret;
    }


    /**
     * Builds the handler for payer replies. Only what == 1 is handled, and msg.obj is expected to
     * be the reply as a JSON string.
     */
    private Handler createPayHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String)msg.obj;
                boolean isPayed = false;
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");


                        // "0000" with SUCCESS counts as paid. "0000" with any other result_pay
                        // shows ret_msg. "2008" shows a tip only when result_pay is PROCESSING.
                        // Every other code shows ret_msg.
                        if ("0000".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                                // 支付成功
                                uploadRechargeResult(strRet);
                                refreshCapitalInfo();
                                showPaySuccessDialog();
                                isPayed = true;
                                TCAgent.onEvent(getApplicationContext(), "充值成功");
                            } else {
                                // 支付失败或支付未知
                                showTips(retMsg);
                            }
                        } else if ("2008".equals(retCode)) {//支付处理中
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                showTips(objContent.optString("ret_msg"));
                            }
                        } else {
                            // 其他应答码做以失败处理
                            showTips(retMsg);
                        }
                        // Every outcome except SUCCESS, including PROCESSING, is logged as a
                        // failed recharge.
                        if(!isPayed){
                            TCAgent.onEvent(getApplicationContext(), "充值失败");
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Copies the server's RechargeInfo fields without card_no, and is used only when payType is 0.
     */
    private PayOrder buildPayOrder(RechargeInfo info) {
        PayOrder order = new PayOrder();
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
        order.setRisk_item(info.getRisk_item());
        order.setOid_partner(info.getOid_partner());
        order.setSign(info.getSign());
        return order;
    }

    /**
     * Same as buildPayOrder plus card_no, which comes from the server reply and not from the card
     * field.
     */
    private PayOrder buildPayOrderWithCard(RechargeInfo info) {
        PayOrder order = new PayOrder();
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

    /**
     * 充值成功
     */
    private void showPaySuccessDialog() {
        // The OK button is the only path from the success dialog to onRechargeFinished.
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.str_btn_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                onRechargeFinished();
                            }
                        }

                ).create();
        // With back and outside taps ignored, onRechargeFinished runs only through the OK button, which
        // sets the result and closes the page.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        if (this != null) {
            ad.show();
        }

    }

    /**
     * On the first successful recharge the card is marked validated and the full number from
     * requestRecharge is stored. Then FROM_HOME returns RESULT_OK, FROM_ORDER_LIST posts a Marker
     * on the bus, and any other value just closes the page.
     */
    private void onRechargeFinished() {
        if (!BeltaroApp.getInstance().getCurrentUser().isCardValidated()) {
            BeltaroApp.getInstance().getCurrentUser().setCardValidated(true);
            BeltaroApp.getInstance().getCurrentUser().setBankNum(bankCardNumber);
        }

        if (fromType.equals("FROM_HOME")) {
            setResult(RESULT_OK);
        } else if (fromType.equals("FROM_ORDER_LIST")) {
            EventBusHolder.getBus().post(new Marker());
        }
        finish();
    }

    /**
     * Posts the raw payer reply with no listener, so the outcome of this report is not handled.
     */
    private void uploadRechargeResult(String strRet) {
        ResultReportRequest param = new ResultReportRequest(strRet);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param));
    }

    /**
     * When a SuccessFlag with success true is posted, the page refreshes the balance and finishes
     * the same way as the dialog's OK button; a false flag is ignored.
     */
    @Subscribe
    public void onEvent(SuccessFlag event) {
        if (event.success) {
            refreshCapitalInfo();
            onRechargeFinished();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so a closed page no longer receives
        // SuccessFlag events.
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * 提示框
     */
    private void showTips(String tips) {
        // An empty text shows nothing, for example a failure reply without ret_msg.
        if (this == null || TextUtils.isEmpty(tips)) {
            return;
        }

        TipDialog dialog = new TipDialog(this);
        dialog.content(tips)
                .showAnim(new EnterAnimation())
                .dismissAnim(new ExitAnimation())
                .show();
    }

    /**
     * Fetches the user's capital info quietly and ignores any failure. On success it stores the
     * raw JSON in LoginPreferences, updates available points on the current user, and posts a
     * CapitalModelHolder for other listeners.
     */
    private void refreshCapitalInfo() {

        CapitalInfoRequest param = new CapitalInfoRequest();

        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener(this, false) {

            @Override
            public void onSuccessed(Object data, Response response) {
                handleResult((String) data, response);
            }

            @Override
            public void onFailed(int errorType, String failureMessage) {
            }

            public void handleResult(String result, Response<String> response) {
                UserCapitalInfoModel model = new Gson().fromJson(result, UserCapitalInfoModel.class);
                if (model != null) {
                    LoginPreferences.getInstance().setFinancialData(result);
                    BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(model.getAvailablePoints());
                    EventBusHolder.getBus().post(new CapitalModelHolder(model));
                }
            }
        }));
    }
}
