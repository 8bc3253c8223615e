/*
 * First step of sign-in: the user types a phone number, the server is asked whether it is
 * registered, and the screen hands the number to either Login or Register, then finishes. The
 * IsIvesting flag from the incoming intent is passed on under the same key. tvNext is enabled only
 * at exactly 11 characters, made unclickable while a check runs and made clickable again on each
 * failure path.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.CheckRegisteredMobileRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.TipDialog;
import com.beltaro.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆/注册页面
 */
public class LoginOrRegister extends BaseActivity {

    private LoadingDialog loadingDialog;

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Read from the IsIvesting extra, false by default, and only forwarded to the next screen.
     */
    private boolean invested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_or_register);

        /**行为事件-注册+登陆*/
        TCAgent.onEvent(this, "注册+登陆");
        loadingDialog = LoadingDialog.create(this, true);
        Intent intent = getIntent();
        invested = intent.getBooleanExtra("IsIvesting", false);
        titlebar.setTitle("登录注册");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvNext.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enables next, spaces included in the count; for example,
                // 10 or 12 characters disable it.
                if (s.length() == 11) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // A tap goes on only if ClickUtils does not flag it as a fast click. The button
                // then stays unclickable until a failure path restores it or the screen finishes.
                if (!ClickUtils.isFastClick(R.id.btn_next)) {
                    tvNext.setClickable(false);
                    attemptNext();
                }
                break;
        }
    }

    private void attemptNext() {

        // Empty or all-space input is refused first; the length check below counts the untrimmed
        // text.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            showTips("请输入手机号码");
            tvNext.setClickable(true);
            return;
        } else if (etPhone.getText().toString().length() < 11) {
            showTips("请输入正确的手机号码");
            tvNext.setClickable(true);
            return;
        } else {
            requestPhoneCheck();
        }
    }

    private void requestPhoneCheck() {

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在加载");
            loadingDialog.show();
        }

        // Every space is removed; the same stripped number goes into the request and into both
        // intents.
        final String phoneNum = etPhone.getText().toString().replaceAll(" ", "");
        CheckRegisteredMobileRequest mobil = new CheckRegisteredMobileRequest(phoneNum);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(mobil)
                .setHttpListener(new StringHttpListener(this) {
                    @Override
                    public void onFailed(int httpStatus, String error) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        showMessage(error);
                        tvNext.setClickable(true);
                    }

                    @Override
                    public void onSuccessed(Object result, Response response) {
                        handleCheckResult((String) result, response);
                    }

                    public void handleCheckResult(String result, Response<String> response) {
                        // The dialog is dismissed before parsing, so it is down on both the
                        // success path and the parse-error path.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        try {
                            JSONObject object = new JSONObject(result);
                            // getBoolean throws when isRegister is missing or cannot be read as a
                            // boolean, which leads to the catch below.
                            boolean isExit = object.getBoolean("isRegister");

                            // true opens Login and false opens Register; both get the PHONE and
                            // IsIvesting extras.
                            if (isExit) {
                                Intent intent = new Intent(LoginOrRegister.this, Login.class);
                                intent.putExtra("PHONE", phoneNum);
                                intent.putExtra("IsIvesting", invested);
                                startActivity(intent);
                                /**行为事件-登陆页面*/
                                TCAgent.onEvent(LoginOrRegister.this, "登陆页面");
                            } else {
                                Intent intent = new Intent(LoginOrRegister.this, Register.class);
                                intent.putExtra("PHONE", phoneNum);
                                intent.putExtra("IsIvesting", invested);
                                startActivity(intent);
                                /**行为事件-注册页面*/
                                TCAgent.onEvent(LoginOrRegister.this, "注册页面");
                            }
                            // Finishes on either branch, so going back from Login or Register does
                            // not return to this screen.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error shows a message and re-enables next, leaving the user
                            // on this screen to retry.
                            showMessage("数据格式错误");
                            tvNext.setClickable(true);
                        }
                    }

                }));
    }

    /**
     * Shows msg in a TipDialog with enter and exit animations; it is used for local input errors,
     * while request errors go through showMessage.
     */
    private void showTips(String msg) {
        final TipDialog builder = new TipDialog(this);
        builder.content(msg)
                .showAnim(new com.sollazo.dialog.animation.enter.EnterAnimation())
                .dismissAnim(new com.sollazo.dialog.animation.exit.ExitAnimation())
                .show();
    }
}
