/*
 * Shows a card payment confirmation screen: onCreate reads the amount, order id, card number, bank
 * name and limit-page URL from the launching Intent, wires the title bar, verify-code button,
 * input watchers and keyboard handling, then fillPayInfo writes masked card and identity details
 * into the views. The confirm view stays disabled until the phone and verify-code fields both hold
 * text. focusedField is shared between the touch listeners, which record the field last touched,
 * and the keyboard listener, which gives focus back to that field after scrolling.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.view.LoadingDialog;
import com.beltaro.widget.JDPayVerifyCodeButton;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;

public class JDPayActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titlebar;

    @Bind(R.id.ll_keyboard)
    KeyBoardLinearLayout llKeyBoard;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @Bind(R.id.tv_bank_num)
    TextView tvBankNum;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_idcard)
    TextView tvUserIdcard;

    @Bind(R.id.et_bank_phone)
    EditText etBankPhone;

    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.bt_verify)
    JDPayVerifyCodeButton btVerify;

    @Bind(R.id.tv_ok)
    TextView tvOk;

    private double amount;
    private String rechargeOrderId;
    private String bankNum;
    private String limitWebUrl;
    private String bankName;

    private LoadingDialog loadingDialog;

    /**
     * Field that keeps focus when the keyboard opens: 1 is the bank phone input, 2 the verify-code
     * input; it starts at 1.
     */
    private int focusedField = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_pay_activity);


        Intent intent = getIntent();
        // All five extras are required; otherwise a toast is shown and the activity finishes. The
        // return is needed because finish does not end onCreate, and the setup and fillPayInfo
        // below would run with unset fields.
        if (intent.hasExtra("AMOUNT") && intent.hasExtra("RECHARGE_ORDER_ID")
                && intent.hasExtra("BANK_NUM") && intent.hasExtra("LIMIT_WEB") && intent.hasExtra("BANK_NAME")) {
            amount = intent.getExtras().getDouble("AMOUNT");
            rechargeOrderId = intent.getExtras().getString("RECHARGE_ORDER_ID");
            bankNum = intent.getExtras().getString("BANK_NUM");
            bankName = intent.getExtras().getString("BANK_NAME");
            limitWebUrl = intent.getExtras().getString("LIMIT_WEB");


        } else {
            showToast("页面信息错误");
            finish();
            return;
        }


        loadingDialog = LoadingDialog.create(this, true);

        titlebar.setTitle("认证支付");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button asks this callback for the trimmed phone number when it needs one, and its
        // errors appear as toasts; the sent-tip and resend hooks do nothing here.
        btVerify.bindCallback(this, new JDPayVerifyCodeButton.Callback() {
            @Override
            public String getPhoneNumber() {
                return etBankPhone.getText().toString().trim();
            }

            @Override
            public void showSentTip(String msg) {
            }

            @Override
            public void onResendEnabled() {
            }

            @Override
            public void showError(String msg) {
                showToast(msg);
            }
        });

        // Both watchers below enable the confirm view only when both inputs hold text, checking
        // the edited field untrimmed and the other one trimmed; for example, with phone "138" and
        // an empty code it stays disabled, and typing "1" into the code field enables it.
        tvOk.setEnabled(false);
        etBankPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                        tvOk.setEnabled(true);
                    } else {
                        tvOk.setEnabled(false);
                    }
                } else {
                    tvOk.setEnabled(false);
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(etBankPhone.getText().toString().trim())) {
                        tvOk.setEnabled(true);
                    } else {
                        tvOk.setEnabled(false);
                    }
                } else {
                    tvOk.setEnabled(false);
                }
            }
        });


        // touchCount counts every MotionEvent on the field rather than every tap, so a single tap
        // (a down then an up event) already reaches 2 and records field 1. Returning false lets
        // the EditText still handle the touch for focus and cursor placement.
        etBankPhone.setOnTouchListener(new View.OnTouchListener() {
            int touchCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCount++;
                if (touchCount >= 2) {
                    focusedField = 1;
                }
                return false;
            }
        });

        // Same counting as the phone field; from the second event onward, each touch records field
        // 2.
        etVerifyCode.setOnTouchListener(new View.OnTouchListener() {
            int touchCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCount++;
                if (touchCount >= 2) {
                    focusedField = 2;
                }
                return false;
            }
        });


        llKeyBoard.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChanged(boolean show) {
                if (show) {
                    // The scroll is posted to run on a later pass of the main thread's queue
                    // instead of inside this callback. ScrollView.fullScroll also gives focus to
                    // the bottom-most focusable view in the new visible area, so focus is then
                    // handed back to the field recorded in focusedField.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            // 保持原有获取焦点
                            if (focusedField == 1) {
                                etBankPhone.requestFocus();
                                etVerifyCode.clearFocus();
                            } else if (focusedField == 2) {
                                etBankPhone.clearFocus();
                                etVerifyCode.requestFocus();
                            }

                        }
                    });
                }
            }
        });


        fillPayInfo();

    }


    private void fillPayInfo() {
        // NumberUtils.format receives a thousands-grouped pattern with two decimals, and the unit
        // 元 is appended to the result.
        tvPayAmount.setText(NumberUtils.format(amount, 2, "#,##0.00") + "元");
        // The first and last four characters are kept with length minus 8 stars between, so
        // "6222021234567890" shows as "6222********7890"; a number of 8 characters or fewer leaves
        // the view's layout text unchanged.
        if (!TextUtils.isEmpty(bankNum) && bankNum.length() > 8) {
            StringBuilder sb = new StringBuilder();
            int length = bankNum.length();
            sb.append(bankNum.substring(0, 4));
            for (int i = 0; i < length - 8; i++) {
                sb.append("*");
            }
            sb.append(bankNum.substring(length - 4, length));

            tvBankNum.setText(sb.toString());
        }

        tvBankName.setText(bankName);

        String userName = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getRealname();
        // Only the last character of the real name is kept: a three-character name becomes two
        // stars plus that character; an empty or one-character name is not written.
        if (!TextUtils.isEmpty(userName) && userName.length() > 1) {
            StringBuilder sb = new StringBuilder();
            int length = userName.length();
            for (int i = 0; i < length - 1; i++) {
                sb.append("*");
            }
            sb.append(userName.substring(length - 1, length));
            tvUserName.setText(sb.toString());
        }
        String userIdCard = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getIdCard();
        // The first three and last four characters are kept with length minus 7 stars between, so
        // an 18-character id shows 3 characters, 11 stars, then 4; ids of 7 characters or fewer
        // are not written.
        if (!TextUtils.isEmpty(userIdCard) && userIdCard.length() > 7) {
            StringBuilder sb = new StringBuilder();
            int length = userIdCard.length();
            sb.append(userIdCard.substring(0, 3));
            for (int i = 0; i < length - 7; i++) {
                sb.append("*");
            }
            sb.append(userIdCard.substring(length - 4, length));
            tvUserIdcard.setText(sb.toString());
        }
    }


    /**
     * On top of the binder's debouncing, each branch checks ClickUtils.isFastClick with the view's
     * id and does nothing when that reports a fast click.
     */
    @OnClick({R.id.tv_bank_limit, R.id.tv_ok})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.tv_bank_limit:
                if (!ClickUtils.isFastClick(R.id.tv_bank_limit)) {
                    // Opens the limit page in CommonWebActivity with a fixed title and the URL
                    // taken from the LIMIT_WEB extra.
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("TITLE", "银行限额");
                    intent.putExtra("URL", limitWebUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_ok:
                if (!ClickUtils.isFastClick(R.id.tv_ok)) {
                    submitPay();
                }
                break;

        }
    }


    /**
     * Makes the confirm view non-clickable and shows the loading dialog with the paying tip; the
     * isShowing check keeps an already open dialog from being shown again.
     */
    private void submitPay() {

        tvOk.setClickable(false);

        if (loadingDialog != null && !loadingDialog.isShowing()) {

            loadingDialog.setTips("正在支付");
            loadingDialog.show();
        }


    }
}
