/*
 * Signs in, by password, a user whose phone number an earlier screen has passed in. A valid
 * password sends a login request. If the reply holds a login key, the app and LoginPreferences
 * store the key and flags, and a second request fetches the profile, which setSessionUser turns
 * into the session user. The screen then either posts an InvestEvent or opens a gesture-lock
 * screen, and finishes. tvLogin is made unclickable while a tap is being handled and made
 * clickable again on each failure path.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InvestEvent;
import com.beltaro.event.LoginHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.LoginRequest;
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

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {

    @Bind(R.id.keyBoard)
    KeyBoardLinearLayout llKeyBoard;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_pswd)
    EditText etPswd;
    @Bind(R.id.iv_clean)
    ImageView ivClean;
    @Bind(R.id.tv_login)
    TextView tvLogin;

    private LoadingDialog loadingDialog;

    /**
     * Raw phone number from the intent. It is sent with the login request, stored as the user name
     * and passed on to password recovery.
     */
    private String phone;
    /**
     * True when the caller set IsIvesting; after login this screen then posts an InvestEvent
     * instead of opening a gesture screen.
     */
    private boolean invested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        Intent intent = getIntent();
        // Without a PHONE extra there is nothing to log in with, so the screen shows an error and
        // closes; loadingDialog then stays null, and every later use of it checks for null.
        if (intent.hasExtra("PHONE")) {
            // The key is spelled IsIvesting, the same key LoginOrRegister puts.
            invested = intent.getBooleanExtra("IsIvesting", false);
            phone = intent.getExtras().getString("PHONE");
            loadingDialog = LoadingDialog.create(this, true);
            titlebar.setTitle("登录");
            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Only the masked form is shown; the raw number stays in phone.
            String hide_phone = PhoneUtils.maskPhone(phone);
            tvPhone.setText(hide_phone);
            tvLogin.setEnabled(false);
            etPswd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Enables login at six characters, the lower bound that attemptLogin checks;
                    // the upper bound of 18 is checked only on tap. Example: after five characters
                    // the button stays disabled, and the sixth enables it.
                    if (s.length() >= 6) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
                }
            });
        } else {
            showToast("页面错误");
            finish();
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_clean, R.id.tv_fndPswd})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // The button is made unclickable before the request is sent; each failure path in
                // attemptLogin and fetchUserInfo sets it back.
                if (!ClickUtils.isFastClick(R.id.tv_login)) {
                    tvLogin.setClickable(false);
                    attemptLogin();

                }
                break;
            case R.id.iv_clean:
                if (!ClickUtils.isFastClick(R.id.iv_clean)) {
                    // Clearing the text fires the watcher, which disables login again.
                    etPswd.setText("");
                }
                break;
            case R.id.tv_fndPswd:
                // Password recovery gets the same phone number as its PHONE extra.
                Intent intent = new Intent(this, PasswordFindPhone.class);
                intent.putExtra("PHONE", phone);
                startActivity(intent);
                /**行为事件-找回密码*/
                TCAgent.onEvent(this, "找回密码页面");
                break;
        }
    }

    private void attemptLogin() {
        // The password is trimmed, so surrounding spaces count neither in the length check nor in
        // the request; for example, " abc123 " is checked and sent as abc123, six characters.
        String pswd = etPswd.getText().toString().trim();
        if (TextUtils.isEmpty(pswd)) {
            tvLogin.setClickable(true);
            showTips("请输入密码");
        } else if (pswd.length() < 6 || pswd.length() > 18) {
            tvLogin.setClickable(true);
            showTips("密码为6-18字符");
        } else {
            // The dialog is shown only if it exists and is not already up. It stays up across both
            // requests and is dismissed on each failure or after the profile is stored.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.setTips("正在" + "登录");
                loadingDialog.show();
            }

            // The password is read and trimmed again here, giving the same value as pswd; the
            // app's channel id goes along with the phone number.
            LoginRequest loginPM = new LoginRequest(phone, etPswd.getText().toString().trim(), BeltaroApp.getInstance().getChannelId());
            LiteHttpUtils.getInstance().executeAsync(new PostRequest(loginPM)
                    .setHttpListener(new StringHttpListener(this) {
                        @Override
                        public void onFailed(int httpStatus, String error) {
                            // A request failure dismisses the dialog, restores the button and
                            // shows the error text the listener received.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            tvLogin.setClickable(true);
                            /**行为事件-登陆失败*/
                            TCAgent.onEvent(Login.this, "登陆失败");
                            showToast(error);
                        }

                        @Override
                        public void onSuccessed(Object result, Response response) {
                            handleLoginResult((String) result, response);
                        }

                        public void handleLoginResult(String result, Response<String> response) {
                            Gson gson = new Gson();
                            UserLogin userLogin = gson.fromJson(result, UserLogin.class);
                            // An empty login key counts as a failed login even though the request
                            // itself succeeded.
                            if (!TextUtils.isEmpty(userLogin.getLoginKey())) {
                                // The key and the login time go to the app in memory, while the
                                // key, phone, bid and ID flags are also written to
                                // LoginPreferences.
                                BeltaroApp.getInstance().setLoginKey(userLogin.getLoginKey());
                                BeltaroApp.getInstance().setLoginTime(new Date());
                                LoginPreferences.getInstance().setLoginKey(userLogin.getLoginKey());
                                LoginPreferences.getInstance().setUserName(phone);
                                LoginPreferences.getInstance().setBid(userLogin.isBid());
                                LoginPreferences.getInstance().setIdValidated(userLogin.isValidateID());
                                //保存用户信息(bid、idValidates)
                                SimpleUser user = new SimpleUser();
                                user.setIdCardValidated(userLogin.isValidateID());
                                user.setBid(userLogin.isBid());
                                // A new SimpleUser with only the bid and ID flags replaces the
                                // app's user; setSessionUser later reads getCurrentUser and adds
                                // the profile data.
                                BeltaroApp.getInstance().setUser(user);
                                //获取用户信息
                                fetchUserInfo(userLogin.getLoginKey());
                                /**行为事件-登陆成功*/
                                TCAgent.onEvent(Login.this, "登陆成功");
                            } else {
                                // Without a key, the dialog is dismissed here, since no profile
                                // request will follow.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                tvLogin.setClickable(true);
                                showToast("获取登录认证失败");
                                /**行为事件-登陆失败*/
                                TCAgent.onEvent(Login.this, "登陆失败");
                            }
                        }
                    })
            );
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(String loginKey) {

        // Second step of login: asks for the profile with the new key while the loading dialog
        // from attemptLogin is still showing.
        UserInfoRequest userInfoRequest = new UserInfoRequest(loginKey);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(userInfoRequest).setHttpListener(new StringHttpListener(this) {
            @Override
            public void onFailed(int httpStatus, String error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The login key is already stored at this point, but the button is re-enabled so
                // the user can try again.
                tvLogin.setClickable(true);
                showToast(error);
            }

            @Override
            public void onSuccessed(Object result, Response response) {
                handleUserInfoResult((String) result, response);
            }

            public void handleUserInfoResult(String result, Response<String> response) {
                try {
                    // setSessionUser throws JSONException when the reply is not valid JSON or
                    // lacks userInfo; that goes to the catch below, which leaves this screen open.
                    setSessionUser(result);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    //判断是否是从投资首页过来
                    if (invested) {
                        // No screen is started on this branch; the event is posted on
                        // EventBusHolder's bus and this screen finishes.
                        EventBusHolder.getBus().post(new InvestEvent());
                    } else {
                        //读取手势密码
                        if (!TextUtils.isEmpty(LoginPreferences.getInstance().getHandPassword())) {
                            BeltaroApp.getInstance().setHandStatus(1);
                            Intent intent = new Intent();
                            intent.setClass(Login.this, InputSudokuActivity.class);
                            intent.putExtra("hand_pswd", LoginPreferences.getInstance().getHandPassword());
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(Login.this, SudokuActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Runs on both branches, so the login screen is not left behind the next one.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tvLogin.setClickable(true);
                    showToast("获取用户信息失败");
                }
            }
        }));
    }

    /**
     * Builds the session user from the user-info reply and marks the app logged in; used by the
     * login here and by the start when it takes up a saved session.
     */
    static void setSessionUser(String result) throws JSONException {
        // result is the raw user-info reply, a JSON object holding a userInfo value and possibly
        // bankNum.
        JSONObject jsonObject = new JSONObject(result);
        String bank_id = null;
        // "bankNum" is optional. "userInfo" is required, and if it is missing
        // getString throws, which leads to the caller's failure path.
        if (jsonObject.has("bankNum")) {
            bank_id = jsonObject.getString("bankNum");
        }
        String user = jsonObject.getString("userInfo");
        Personal person = new Gson().fromJson(user, Personal.class);
        // Starts from the current user if one exists, so flags already set on it are kept and only
        // extended.
        SimpleUser simpleUser = BeltaroApp.getInstance().getCurrentUser();
        simpleUser = simpleUser == null ? new SimpleUser() : simpleUser;
        simpleUser.setPersonInfo(person);
        // The id is set only when it is positive; for example, 0 leaves whatever id the user
        // already had.
        if (person.getUserId() > 0) {
            simpleUser.setId(person.getUserId() + "");
        }
        // These flags are only ever set to true here, never cleared: an empty ID card or mobile
        // leaves the previous value.
        if (!TextUtils.isEmpty(person.getIdCard())) {
            simpleUser.setIdCardValidated(true);
        }
        if (!TextUtils.isEmpty(person.getMobile())) {
            simpleUser.setMobileValidated(true);
        }
        // The bank number and card flag are set only when bankNum was present and not empty.
        if (!TextUtils.isEmpty(bank_id)) {
            simpleUser.setBankNum(bank_id);
            simpleUser.setCardValidated(true);
        }
        BeltaroApp.getInstance().setUser(simpleUser);
        // The logged-in flag is set only after the user is stored, and the LoginHolder(true) event
        // is posted after both.
        BeltaroApp.getInstance().setLoggedIn(true);
        //发送登录状态改变通知
        EventBusHolder.getBus().post(new LoginHolder(true));
    }

    /**
     * Shows msg in a TipDialog with enter and exit animations; it is used for local input errors,
     * while request errors go through showToast.
     */
    private void showTips(String msg) {
        final TipDialog builder = new TipDialog(this);
        builder.content(msg)
                .showAnim(new com.sollazo.dialog.animation.enter.EnterAnimation())
                .dismissAnim(new com.sollazo.dialog.animation.exit.ExitAnimation())
                .show();
    }
}
