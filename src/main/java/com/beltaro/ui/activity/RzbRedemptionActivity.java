/*
 * Lets a logged-in user move money out of an Rzb balance: it fetches the balance, historical
 * profit and daily limit, checks a typed amount against them and submits a redemption. onCreate
 * builds the views and, only when logged in, calls loadData, whose callback fills rzbInfo and the
 * three summary views. onClick validates the input against rzbInfo and calls redeem. On success,
 * redeem starts refreshCapitalInfo to update the cached account data, returns RESULT_OK and closes
 * the screen. rzbInfo is shared between the load callback and onClick, so until a load succeeds
 * the click checks fall back to zero for both the limit and the balance.
 */
package com.beltaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.CapitalModelHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.LoginPreferences;
import com.beltaro.request.AmountRequest;
import com.beltaro.request.RzbDetailParam;
import com.beltaro.request.CapitalInfoRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Rzb;
import com.beltaro.model.UserCapitalInfoModel;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

import org.json.JSONObject;

public class RzbRedemptionActivity extends BaseActivity implements View.OnClickListener {

    private KeyBoardLinearLayout keyboardLayout;
    private ScrollView scrollView;//滚动控件

    /**
     * Stays null until a load response arrives; while null, onClick treats both the daily limit
     * and the balance as 0.
     */
    private Rzb rzbInfo = null;
    /**
     * Set just before redeem is called, from the parsed input.
     */
    private double redemptionAmount;//转出金额

    private TitleBar titleBar;
    private TextView obtainRemainingView;//可转余额view
    private TextView totalIncomeView;//历史收益view
    private TextView dailyAmountView;//转出限额（每日单笔）view
    private EditText moneyInput;//转出金额
    private TextView nextButton;//下一步按钮

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rzb_redemption);
        initViews();

        // Without a login nothing is fetched, so rzbInfo stays null and any positive amount is
        // rejected by the daily-limit check in onClick.
        BeltaroApp app = BeltaroApp.getInstance();
        if (app.isLoggedIn()) {
            loadData(app.getLoginKey());
        }
    }

    private void initViews() {
        loadingDialog = LoadingDialog.create(this, true);
        keyboardLayout = (KeyBoardLinearLayout) findViewById(R.id.ll_keyboard);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("转出");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        obtainRemainingView = (TextView) findViewById(R.id.tv_obtain_reamaining);
        totalIncomeView = (TextView) findViewById(R.id.tv_total_income);
        dailyAmountView = (TextView) findViewById(R.id.tv_total_daily_amount);

        moneyInput = (EditText) findViewById(R.id.et_redemption_money);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Starts disabled; the text watcher below enables it once the field holds at least one
        // character, without checking that the text is a number.
        nextButton.setEnabled(false);

        //添加输入监听事件
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        keyboardLayout.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChanged(boolean isShow) {
                if (isShow) {
                    // Posting defers the scroll to a later pass of the main thread, so it runs
                    // after the layout has reacted to the keyboard and the bottom of the form is
                    // brought into view.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                }
            }
        });
    }

    /**
     * 加载转出账户信息
     */
    private void loadData(String loginKey) {
        // The dialog is shown only if it is not already visible, so overlapping calls share one
        // dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在加载");
            loadingDialog.show();
        }
        RzbDetailParam param = new RzbDetailParam(loginKey);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(this) {

            @Override
            public void onSuccessed(String response, Response<String> response2) {
                // A fresh Rzb replaces any earlier one, so after a parse error rzbInfo holds only
                // the values set before the failure.
                rzbInfo = new Rzb();
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.has("cup")) {
                        JSONObject cup = response_json.getJSONObject("cup");
                        // JSONObject.get throws if the key is absent, which lands in the catch
                        // below; a JSON null comes back as an object whose text is "null", and
                        // this check maps that to 0.
                        Object current_balance = cup.get("current_balance");
                        if (current_balance == null || "null".equals(current_balance.toString())) {
                            rzbInfo.setCurrentBalance(0.00);
                        } else {
                            // Values are rounded to two decimals before they are displayed and
                            // before onClick compares against them.
                            rzbInfo.setCurrentBalance(NumberUtils.round(cup.getDouble("current_balance"), 2));
                        }
                        Object total_profit = cup.get("total_profit");
                        if (total_profit == null || "null".equals(total_profit.toString())) {
                            rzbInfo.setTotalProfit(0.00);
                        } else {
                            rzbInfo.setTotalProfit(NumberUtils.round(cup.getDouble("total_profit"), 2));
                        }

                        // The limit is read from the top level of the response, not from cup, and
                        // is kept as a string; onClick parses it again with Double.parseDouble.
                        Object totaldailyamount = response_json.get("totaldailyamount");
                        if (totaldailyamount == null || "null".equals(totaldailyamount.toString())) {
                            rzbInfo.setTotalDailyAmount("0");
                        } else {
                            rzbInfo.setTotalDailyAmount(response_json.getString("totaldailyamount"));
                        }
                        obtainRemainingView.setText(NumberUtils.format(rzbInfo.getCurrentBalance(), 2, "#,##0.00"));
                        totalIncomeView.setText(NumberUtils.format(rzbInfo.getTotalProfit(), 2, "#,##0.00"));
                        // The limit is shown in units of ten thousand with no decimals, so a
                        // totaldailyamount of 50000 is divided down to 5 and shown as "5" between
                        // the two string resources.
                        String str = getText(R.string.str_rzb_limit) + NumberUtils.format(NumberUtils.divide(Double.parseDouble(rzbInfo.getTotalDailyAmount()), 10000, 2), 2, "#,##0") + getText(R.string.str_ten_thousand);
                        dailyAmountView.setText(str);
                    } else {
                        rzbInfo.setCurrentBalance(0.00);
                        rzbInfo.setTotalProfit(0.00);
                        rzbInfo.setTotalDailyAmount("0");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Runs after the try/catch, so the dialog is closed even when parsing throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A server message takes priority; the generic text is shown only when the message
                // is empty.
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast("获取信息失败！");
                }
            }
        }));
    }

    /**
     * 请求账户数据
     */
    private void refreshCapitalInfo() {
        // Fetches the whole account summary after a redemption so that the cache and event
        // subscribers get the new amounts; failures are silently ignored.
        CapitalInfoRequest param = new CapitalInfoRequest();
        LiteHttpUtils.getInstance().executeAsync(
                new PostRequest(param).setHttpListener(new StringHttpListener<String>(this, false) {
                    @Override
                    public void onSuccessed(String response, Response<String> response2) {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, in which case nothing is cached or
                        // broadcast.
                        UserCapitalInfoModel module = gson.fromJson(response, UserCapitalInfoModel.class);
                        if (module != null) {
                            //更新本地缓存
                            LoginPreferences.getInstance().setMyAmountData(response);
                            // The raw response is cached first, then the current user's available
                            // points are updated and the model is posted on the event bus for any
                            // subscribed screen.
                            BeltaroApp.getInstance().getCurrentUser().setAvailablePoints(module.getAvailablePoints());
                            EventBusHolder.getBus().post(new CapitalModelHolder(module));
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                })
        );

    }

    /**
     * rzb 转出 端口
     */
    private void redeem(String loginKey, double amount) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在转出");
            loadingDialog.show();
        }
        // The amount is sent as the parsed double, which onClick has already checked is positive,
        // within the limit and the balance, and has at most two decimals.
        AmountRequest param = new AmountRequest(loginKey, amount);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(this) {

            @Override
            public void onSuccessed(String response, Response<String> response2) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Runs as a separate async request started before finish, so its result may arrive
                // after this screen is gone.
                refreshCapitalInfo();
                // RESULT_OK tells the calling screen that a redemption went through; a failure
                // leaves the result unset and keeps the screen open for a retry.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(R.string.info_rzb_redemption_failed);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the next button is handled, and clicks that ClickUtils reports as too fast for that
        // id are dropped.
        if (v.getId() == nextButton.getId() && !ClickUtils.isFastClick(nextButton.getId())) {
            String moneyStr = moneyInput.getText().toString();
            // The button is enabled only for non-empty text, but this check still guards against
            // an empty field.
            if (TextUtils.isEmpty(moneyStr)) {
                showToast(R.string.hint_redemption);
            } else {
                try {
                    // Parsed once only to catch non-numeric text such as "." or "1.2.3"; each
                    // check below parses the value again.
                    Double.parseDouble(moneyStr);
                } catch (NumberFormatException e) {
                    showToast(R.string.hint_redemption);
                    moneyInput.requestFocus();
                    return;
                }
                // Checks run in this order: daily limit, then balance, then decimal places, then
                // sign. For example, with a limit of 50000 and a balance of 1200.50, entering
                // 60000 fails here, 1500 fails the balance check and 100.255 fails the decimal
                // check.
                if (NumberUtils.subtract(Double.parseDouble(moneyStr), Double.parseDouble(rzbInfo != null ? rzbInfo.getTotalDailyAmount() : "0")) > 0) {//转出金额超过转出限额
                    showToast(R.string.str_rzb_limit_wrong);
                } else {
                    if (NumberUtils.subtract(Double.parseDouble(moneyStr), rzbInfo != null ? rzbInfo.getCurrentBalance() : 0) > 0) {
                        showToast(R.string.str_rzb_not_enough);
                    } else {
                        // Everything from the first dot onward is kept; more than three characters
                        // means more than two decimals, so "12.345" gives ".345" and is rejected,
                        // while "12.34" gives ".34" and passes.
                        if (moneyStr.indexOf(".") >= 0) {
                            String substring = moneyStr.substring(moneyStr.indexOf("."));
                            if (substring.length() > 3) {
                                showToast(R.string.str_rzb_dot_error);
                                return;
                            }
                        }
                        // Zero and negative inputs such as "0" or "-5" pass the earlier checks,
                        // because their difference is not positive, and are rejected only here.
                        if (Double.parseDouble(moneyStr) > 0) {
                            redemptionAmount = Double.parseDouble(moneyStr);
                            BeltaroApp app = BeltaroApp.getInstance();
                            redeem(app.getLoginKey(), redemptionAmount);
                        } else {
                            showToast(R.string.hint_redemption_2);
                            moneyInput.requestFocus();
                        }
                    }
                }
            }
        }
    }

}
