/*
 * Runs the phone-based forgot-password screen: it takes the phone number from the launching
 * intent, sends verification codes through VerifyCodeButton, and on confirm chains three async
 * requests (reset password, log in with the new password, load user info) before opening
 * HomeActivity and finishing. While the chain runs, tvOk is made unclickable and loadingDialog
 * stays up. Every failure path dismisses the dialog and makes tvOk clickable again. focusedField
 * is written by the touch listeners and read by the keyboard listener to choose which input gets
 * focus when the soft keyboard appears.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.sollazo.dialog.animation.exit.BounceExit;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.LoginRequest;
import com.beltaro.request.ResetPasswordRequest;
import com.beltaro.request.SendSmsCodeRequest;
import com.beltaro.request.UserInfoRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.PhoneUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Personal;
import com.beltaro.model.SimpleUser;
import com.beltaro.model.UserLogin;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.TipDialog;
import com.beltaro.widget.KeyBoardLinearLayout;
import com.beltaro.widget.TitleBar;
import com.beltaro.widget.VerifyCodeButton;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordFindPhone extends BaseActivity {

    @Bind(R.id.ll_keyboard)
    KeyBoardLinearLayout llKeyBoard;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.bt_verify)
    VerifyCodeButton btVerify;
    @Bind(R.id.ll_voice_code)

    LinearLayout llVoiceCode;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_pswd)
    EditText etPswd;
    @Bind(R.id.tv_ok)
    TextView tvOk;

    /**
     * Set once in onCreate from the "PHONE" extra and used unmasked for sending codes, resetting
     * and logging in.
     */
    private String phone;    //手机号

    /**
     * Starts at 1, so the code field gets focus the first time the keyboard opens if neither field
     * has been touched yet.
     */
    private int focusedField = 1;//1:验证码输入框 2:密码输入框

    /**
     * A single dialog that spans the whole reset, login and user-info chain and is dismissed only
     * when that chain ends.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_find_phone);

        Intent intent = getIntent();
        // Without the extra there is no number to reset, so the activity toasts and finishes, and
        // the return skips all remaining setup, including btVerify.start().
        if (intent.hasExtra("PHONE")) {
            this.phone = intent.getExtras().getString("PHONE");
        } else {
            showToast("页面错误");
            finish();
            return;
        }

        loadingDialog = LoadingDialog.create(this, true);
        titlebar.setTitle("忘记登录密码");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the masked form is shown; the raw number stays in the phone field.
        tvPhone.setText(PhoneUtils.maskPhone(phone));

        // The listener supplies the phone number and lets the button toggle the voice-code row and
        // fill the code field when a code arrives.
        btVerify.init(this, 2, new VerifyCodeButton.VerifyCodeListener() {
            @Override
            public String getPhoneNumber() {
                return phone;
            }

            @Override
            public void onCodeSent(String msg) {
                //获取验证码成功
                if (llVoiceCode.isShown()) {
                    llVoiceCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVoiceCodeAvailable() {
                //显示语音验证码
                if (!llVoiceCode.isShown()) {
                    llVoiceCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onCodeReceived(String code) {
                // Setting the text fires etVerifyCode's TextWatcher, which can enable tvOk without
                // the user typing.
                etVerifyCode.setText(code);
            }
        });

        // Both watchers below recompute the enabled state. tvOk is enabled only when the trimmed
        // code is non-empty and the password has at least six characters, e.g. code "1234" with
        // password "abcdef" enables it, while "abcde" keeps it disabled.
        tvOk.setEnabled(false);
        etPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6) {
                    if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
                        tvOk.setEnabled(false);
                    } else {
                        tvOk.setEnabled(true);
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
                    if (TextUtils.isEmpty(etPswd.getText().toString().trim()) || etPswd.getText().toString().trim().length() < 6) {
                        tvOk.setEnabled(false);
                    } else {
                        tvOk.setEnabled(true);
                    }
                } else {
                    tvOk.setEnabled(false);
                }
            }
        });
        // touchCount counts every MotionEvent, not taps, so a single tap (down then up) already
        // reaches 2. Returning false lets the EditText handle the touch normally.
        etVerifyCode.setOnTouchListener(new View.OnTouchListener() {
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
        // Same counting as the code field, but it marks the password field as the one to refocus.
        etPswd.setOnTouchListener(new View.OnTouchListener() {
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
            public void onKeyBoardStateChanged(boolean shown) {
                if (shown) {
                    // Posting defers the work until the current layout callback returns, so
                    // fullScroll runs against the resized ScrollView.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            // fullScroll can move focus to a view in the newly scrolled area, so
                            // focus is set back here according to focusedField.
                            if (focusedField == 1) {
                                etVerifyCode.requestFocus();
                                etPswd.clearFocus();
                            } else if (focusedField == 2) {
                                etVerifyCode.clearFocus();
                                etPswd.requestFocus();
                            }
                        }
                    });
                }
            }
        });
        btVerify.start();
    }

    /**
     * The three ids match the listeners attached in the binder. tv_other_find reaches this method
     * but does nothing.
     */
    @OnClick({R.id.tv_other_find, R.id.ll_voice_code, R.id.tv_ok})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other_find:
                break;
            case R.id.ll_voice_code:
                if (ClickUtils.isFastClick(R.id.ll_voice_code)) {
                    return;
                }
                // The row is hidden right after the request is queued, whatever the result, and
                // onFailed in sendVerifyCode does not show it again.
                sendVerifyCode(phone);
                llVoiceCode.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                if (ClickUtils.isFastClick(R.id.tv_ok)) {
                    return;
                }
                // Blocks repeat confirms while the chain runs. Every validation or request failure
                // below restores clickability, but the success path finishes the activity with
                // tvOk still unclickable.
                tvOk.setClickable(false);
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // Both values are trimmed before checking and sending, e.g. "  abc123  " becomes "abc123",
        // which is six characters and passes the 6-18 range check.
        final String verifyCode = etVerifyCode.getText().toString().trim();
        final String password = etPswd.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            tvOk.setClickable(true);
            showTipDialog("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            tvOk.setClickable(true);
            showTipDialog("请输入新密码");
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            tvOk.setClickable(true);
            showTipDialog("密码为6-18字符");
            return;
        }

        // The same dialog stays showing through login and loadUserInfo, so it is shown here only
        // if it is not already up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setTips("正在修改");
            loadingDialog.show();
        }
        ResetPasswordRequest param = new ResetPasswordRequest(this.phone, verifyCode, password);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(
                new StringHttpListener<String>(PasswordFindPhone.this) {
                    @Override
                    public void onSuccessed(String target, Response<String> response) {
                        // Waits 500 ms, then logs in with the same phone and trimmed password and
                        // records a success event through TCAgent. The dialog stays up across the
                        // delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                login(phone, password);
                                TCAgent.onEvent(PasswordFindPhone.this, "找回成功");
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        tvOk.setClickable(true);
                        showToast(errMsg);
                    }
                }));
    }

    private void login(final String phoneNum, String pwd) {


        // The login request also carries the app's channel id.
        LoginRequest param = new LoginRequest(phoneNum, pwd, BeltaroApp.getInstance().getChannelId());
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(PasswordFindPhone.this) {
            @Override
            public void onSuccessed(String target, Response<String> response) {
                UserLogin login = new Gson().fromJson(target, UserLogin.class);
                // An empty login key counts as failure, even when the request itself succeeded.
                if (!TextUtils.isEmpty(login.getLoginKey())) {
                    // The key and login time are kept in app memory, while LoginPreferences stores
                    // the key, user name and flags.
                    BeltaroApp.getInstance().setLoginKey(login.getLoginKey());
                    BeltaroApp.getInstance().setLoginTime(new Date());
                    LoginPreferences.getInstance().setLoginKey(login.getLoginKey());
                    LoginPreferences.getInstance().setUserName(phoneNum);
                    LoginPreferences.getInstance().setBid(login.isBid());
                    LoginPreferences.getInstance().setIdValidated(login.isValidateID());
                    // A fresh user holding only the two flags replaces the current one.
                    // loadUserInfo then reads the current user back and adds the profile details
                    // to it.
                    SimpleUser userInfo = new SimpleUser();
                    userInfo.setIdCardValidated(login.isValidateID());
                    userInfo.setBid(login.isBid());
                    BeltaroApp.getInstance().setUser(userInfo);
                    loadUserInfo(login.getLoginKey());
                } else {

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tvOk.setClickable(true);
                    showToast("获取登录认证失败");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                tvOk.setClickable(true);
                showToast(errMsg);
            }
        }));
    }

    private void loadUserInfo(String loginKey) {
        UserInfoRequest param = new UserInfoRequest(loginKey);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(
                new StringHttpListener<String>(PasswordFindPhone.this) {
                    @Override
                    public void onSuccessed(String target, Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(target);
                            // bankNum is optional, but getString("userInfo") throws JSONException
                            // when that key is missing, which sends control to the catch below.
                            String bankNum = null;
                            if (object.has("bankNum")) {
                                bankNum = object.getString("bankNum");
                            }
                            Personal personal = new Gson().fromJson(object.getString("userInfo"), Personal.class);
                            SimpleUser userInfo = BeltaroApp.getInstance().getCurrentUser();
                            if (userInfo == null) {
                                userInfo = new SimpleUser();
                            }
                            userInfo.setPersonInfo(personal);
                            // The id is set only for a positive userId, so 0 or a negative value
                            // leaves it unchanged.
                            if (personal.getUserId() > 0) {
                                userInfo.setId("" + personal.getUserId());
                            }

                            // These flags are only ever set to true here. An empty idCard keeps
                            // the value copied from login.isValidateID.
                            if (!TextUtils.isEmpty(personal.getIdCard())) {
                                userInfo.setIdCardValidated(true);
                            }
                            if (!TextUtils.isEmpty(personal.getMobile())) {
                                userInfo.setMobileValidated(true);
                            }
                            if (!TextUtils.isEmpty(bankNum)) {
                                userInfo.setBankNum(bankNum);
                                userInfo.setCardValidated(true);
                            }

                            // The user is stored and marked logged in before the dialog closes,
                            // HomeActivity starts and the login event is posted. Finishing then
                            // removes this screen from the back stack.
                            BeltaroApp.getInstance().setUser(userInfo);
                            BeltaroApp.getInstance().setLoggedIn(true);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Intent intent = new Intent(PasswordFindPhone.this, HomeActivity.class);
                            startActivity(intent);
                            //还要发送登录事件
                            EventBusHolder.getBus().post(new LoginHolder(true));
                            PasswordFindPhone.this.finish();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            tvOk.setClickable(true);
                            showToast("获取用户信息失败");
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        tvOk.setClickable(true);
                        showToast(errMsg);
                    }
                }));
    }

    private void sendVerifyCode(String phoneNum) {
        // Used only by the voice-code row. On success the button's countdown starts, and on
        // failure there is only a toast, with no retry.
        SendSmsCodeRequest param = new SendSmsCodeRequest(phoneNum, "FORGOT", 0);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(
                new StringHttpListener<String>(PasswordFindPhone.this) {
                    @Override
                    public void onSuccessed(String target, Response<String> response) {
                        showToast("发送成功，请等待");
                        btVerify.startCountDown();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        showToast(errMsg);
                    }
                }));
    }

    private void showTipDialog(String tips) {
        // A new dialog with enter and exit animations is built on each call. Only resetPassword's
        // validation failures use it.
        TipDialog dialog = new TipDialog(this);
        dialog.content(tips
        ).showAnim(new EnterAnimation())
                .dismissAnim(new BounceExit())
                .show();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while btVerify is still assigned.
        btVerify.release();
        super.onDestroy();
    }
}
