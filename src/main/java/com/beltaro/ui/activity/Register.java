/*
 * Runs the registration screen for a phone number passed in by the caller: the user types a
 * received code, a password and an optional invite code, and the register button is enabled only
 * while code and password are both filled. A tap on register disables the button, validates the
 * fields and posts a register request. A returned login key is saved to the app object and
 * preferences, then a second request fetches the user profile, after which the screen posts a
 * login event and opens the next screen. Every failure in the register flow makes the register
 * button clickable again, and those after the request starts also dismiss the loading dialog.
 * focusedField is written by the touch listeners and read when the soft keyboard appears, and it
 * decides which field takes focus after the scroll.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.LoginPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.request.SendSmsCodeRequest;
import com.beltaro.request.RegisterRequest;
import com.beltaro.request.UserInfoRequest;
import com.beltaro.util.ClickUtils;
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

public class Register extends BaseActivity {

    /**
     * Each Bind field is assigned by the matching view binder, which looks the view up by this id.
     * onCreate reads these fields right after setContentView.
     */
    @Bind(R.id.ll_keyboard)
    KeyBoardLinearLayout llKeyBoard;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.bt_verify)
    VerifyCodeButton btVerify;
    @Bind(R.id.et_pswd)
    EditText etPswd;
    @Bind(R.id.iv_pswd_visible)
    ImageView ivPswdVisible;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.iv_agreement)
    ImageView ivAgreement;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.ll_voice_code)
    LinearLayout llVoiceCode;

    /**
     * Whether the password is shown as plain text. It starts hidden and is flipped by the eye
     * icon.
     */
    private boolean passwordVisible = false;
    /**
     * Starts true, so the agreement box is ticked on entry and validateInput lets the request
     * through unless the user unticks it.
     */
    private boolean agreed = true;
    /**
     * Created only when the PHONE extra is present. Every later use first tests it for null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Phone number from the PHONE extra. It is used for the code requests and the register
     * request, and it is saved as the user name on success.
     */
    private String phoneNumber;
    /**
     * Read from the IsIvesting extra, default false. After a successful login it chooses the next
     * screen and is forwarded to it.
     */
    private boolean isInvesting = false;
    /**
     * Which input gets focus when the keyboard appears: 1 is the verify code, 2 the password, 3
     * the invite code. It starts at 1.
     */
    private int focusedField = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        Intent intent = this.getIntent();
        // Without the PHONE extra there is no number to register, so the else branch shows an
        // error toast and finishes without setting up any listener.
        if (intent.hasExtra("PHONE")){
            phoneNumber = intent.getExtras().getString("PHONE");
            isInvesting = intent.getBooleanExtra("IsIvesting", false);
            loadingDialog = LoadingDialog.create(this, true);
            titlebar.setTitle("注册");
            titlebar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // These callbacks let btVerify read the phone number and report back. A sent code
            // hides the voice-code row, an available voice code shows it, errors become toasts,
            // and a received code is typed into the field.
            btVerify.init(this, 1, new VerifyCodeButton.VerifyCodeListener() {
                @Override
                public String getPhoneNumber() {
                    return phoneNumber;
                }

                @Override
                public void onCodeSent(String msg) {
                    if (llVoiceCode.isShown()){
                        llVoiceCode.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onVoiceCodeAvailable() {
                    if (!llVoiceCode.isShown()){
                        llVoiceCode.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }

                @Override
                public void onCodeReceived(String code) {
                    // Setting the text fires the verify-code watcher below, so a received code
                    // enables the register button when a password is already present.
                    etVerifyCode.setText(code);
                }
            });
            // Starts disabled. The two watchers below are the only place it is ever enabled.
            tvRegister.setEnabled(false);
            etPswd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The password counts as filled at any untrimmed length, while the code is
                    // trimmed. For example, three spaces as password plus a code enables the
                    // button, and validateInput then rejects the blank trimmed password.
                    if (s.length() > 0){
                        if (!TextUtils.isEmpty(etVerifyCode.getText().toString().trim())){
                            tvRegister.setEnabled(true);
                        } else {
                            tvRegister.setEnabled(false);
                        }
                    } else {
                        tvRegister.setEnabled(false);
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
                    // Mirrors the password watcher, so whichever field changed last decides the
                    // button. Both must be non-empty for it to be enabled.
                    if (s.length() > 0){
                        if (!TextUtils.isEmpty(etPswd.getText().toString().trim())){
                            tvRegister.setEnabled(true);
                        } else {
                            tvRegister.setEnabled(false);
                        }
                    } else {
                        tvRegister.setEnabled(false);
                    }
                }
            });
            // Each field's listener keeps its own touch counter, bumped on every touch event, down
            // and up alike. From the second event on it records this field in focusedField, so a
            // first tap (one down, one up) already reaches 2. Returning false lets the EditText
            // handle the touch normally.
            etVerifyCode.setOnTouchListener(new View.OnTouchListener() {
                int touchCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchCount++;
                    if (touchCount >= 2){
                        focusedField = 1;
                    }
                    return false;
                }
            });
            // Same counting as the verify-code field, recording 2.
            etPswd.setOnTouchListener(new View.OnTouchListener() {
                int touchCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchCount++;
                    if (touchCount >= 2){
                        focusedField = 2;
                    }
                    return false;
                }
            });
            // Same counting again, recording 3.
            etInviteCode.setOnTouchListener(new View.OnTouchListener() {
                int touchCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchCount++;
                    if (touchCount >= 2){
                        focusedField = 3;
                    }
                    return false;
                }
            });
            llKeyBoard.setKeyBoardListener(new KeyBoardLinearLayout.KeyBoardListener() {
                @Override
                public void onKeyBoardStateChanged(boolean visible) {
                    if (visible){
                        // The scroll and focus change are posted to the queue of the thread that
                        // ran onCreate instead of run inline, so they happen after this keyboard
                        // callback returns. The scroll brings the bottom of the form into view.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                // Exactly one field keeps focus and the other two clear it. A
                                // focusedField outside 1 to 3 would change no focus.
                                if (focusedField == 1) {
                                    etVerifyCode.requestFocus();
                                    etPswd.clearFocus();
                                    etInviteCode.clearFocus();
                                } else if (focusedField == 2) {
                                    etVerifyCode.clearFocus();
                                    etPswd.requestFocus();
                                    etInviteCode.clearFocus();
                                } else if (focusedField == 3){
                                    etVerifyCode.clearFocus();
                                    etPswd.clearFocus();
                                    etInviteCode.requestFocus();
                                }
                            }
                        });
                    }
                }
            });
            // Applies the initial password mask, agreement icon and verify-button state from the
            // fields above.
            refreshViews();
        } else {
            showToast("页面错误");
            finish();
        }
    }

    /**
     * Brings the password field, eye icon and agreement icon in line with passwordVisible and
     * agreed, then lets btVerify refresh its own state. It is called once, at the end of setup.
     */
    private void refreshViews() {
        if (passwordVisible){//输入的内容可见
            etPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPswdVisible.setImageResource(R.drawable.login_icon_eye);
        } else {//输入的内容不可见
            etPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPswdVisible.setImageResource(R.drawable.login_icon_eye_disable);
        }
        if (agreed){//已同意用户协议
            ivAgreement.setImageResource(R.drawable.login_icon_agreement);
        } else {
            ivAgreement.setImageResource(R.drawable.login_icon_unagreement);
        }
        btVerify.refresh();
    }

    @OnClick({R.id.tv_register, R.id.iv_pswd_visible, R.id.iv_agreement, R.id.tv_agreement, R.id.ll_voice_code})
    void OnClick(View view){
       // One handler serves all five clickable views, chosen by id. Register, voice code and the
       // agreement link also pass through ClickUtils.isFastClick keyed by their own id, while the
       // two icon toggles do not.
       switch (view.getId()){
           case R.id.tv_register://点击注册
               if (!ClickUtils.isFastClick(R.id.tv_register)){
                   // The button stays unclickable until a validation failure, a failed request or
                   // a failed result sets it back. A fully successful register finishes the screen
                   // instead.
                   tvRegister.setClickable(false);
                   validateInput();
               }
               break;
           case R.id.ll_voice_code:
               if (!ClickUtils.isFastClick(R.id.ll_voice_code)){
                   // Asks again for a code for the same number and hides the row so the same tap
                   // cannot be repeated on it.
                   requestVerifyCode(phoneNumber);
                   llVoiceCode.setVisibility(View.GONE);
               }
               break;
           case R.id.iv_pswd_visible://点击密码是否可见，切换状态
               if (passwordVisible){
                   passwordVisible = false;
                   etPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                   ivPswdVisible.setImageResource(R.drawable.login_icon_eye_disable);
               } else {
                   passwordVisible = true;
                   etPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                   ivPswdVisible.setImageResource(R.drawable.login_icon_eye);
               }
               // 切换后将EditText光标置于末尾
               etPswd.postInvalidate();
               CharSequence charSequence = etPswd.getText();
               // The cursor is moved only when the text is Spannable. With 8 characters the
               // selection becomes 8, the end of the text.
               if (charSequence instanceof Spannable) {
                   Spannable spanText = (Spannable) charSequence;
                   Selection.setSelection(spanText, charSequence.length());
               }
               break;
           case R.id.iv_agreement://是否同意用户协议
               // Only the flag and icon change here. The flag is checked when register is tapped,
               // not by the watchers, so the button can be enabled while the box is unticked.
               if (agreed){
                   agreed = false;
                   ivAgreement.setImageResource(R.drawable.login_icon_unagreement);
               } else {
                   agreed = true;
                   ivAgreement.setImageResource(R.drawable.login_icon_agreement);
               }
               break;
           case R.id.tv_agreement: //阅读用户协议
               if (!ClickUtils.isFastClick(R.id.tv_agreement)){
                   // Opens the agreement page in the web activity, passing its URL from
                   // UrlPreferences and a title.
                   Intent intent = new Intent(Register.this, CommonWebActivity.class);
                   intent.putExtra("URL", com.beltaro.UrlPreferences.getInstance().getAgreementRegisteredH5());
                   intent.putExtra("TITLE", "用户协议");
                   startActivity(intent);
               }
               break;
       }
    }

    /**
     * 验证输入框合法性
     */
    private void validateInput() {
        // Checks run in this order and stop at the first failure, each re-enabling the register
        // button and showing one tip. Only when all pass is the request sent.
        if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())){// 验证码
            tvRegister.setClickable(true);
            showTips("请输入验证码");
        } else if (TextUtils.isEmpty(etPswd.getText().toString().trim())) {//密码合法检测
            tvRegister.setClickable(true);
            showTips("请设置密码");
        } else if (!(etPswd.getText().toString().trim().length() >= 6
            && etPswd.getText().toString().trim().length() <= 18)) {
            // Length is that of the trimmed password, with both ends inclusive: 5 characters
            // fails, 6 and 18 pass, and 19 fails.
            tvRegister.setClickable(true);
            showTips("密码为6-18字符");
        }  else if(!agreed){// 是否同意用户协议
            tvRegister.setClickable(true);
            showTips("请同意星河金融用户协议");
        } else {//提交注册请求
            submitRegister();
        }
    }

    private void submitRegister() {
        // Shows the dialog only if it exists and is not already up, so a repeat call does not show
        // it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.setTips("正在注册");
            loadingDialog.show();
        }
        // Both the password and the code are sent trimmed, matching what validateInput checked.
        String pssword = etPswd.getText().toString().trim();
        // A blank invite code is sent as null rather than as an empty string.
        String inviteCode = null;
        if (!TextUtils.isEmpty(etInviteCode.getText().toString().trim())){
            inviteCode = etInviteCode.getText().toString().trim();
        }
        RegisterRequest param = new RegisterRequest(phoneNumber, etVerifyCode.getText().toString().trim(),
                pssword, inviteCode);
        // The request runs asynchronously, so everything that follows registration happens in the
        // listener's callbacks.
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this){

                    @Override
                    public void onSuccessed(String s, Response<String> response) {
                        this.handleResult(s, response);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        if (loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        tvRegister.setClickable(true);
                        // Logs a named analytics event before showing the message passed to
                        // onFailed.
                        TCAgent.onEvent(Register.this, "注册失败");
                        showTips(msg);
                    }

                    public void handleResult(String s, Response<String> response) {
                        // The body is parsed as UserLogin, and a non-empty login key alone marks
                        // success.
                        UserLogin userLogin = new Gson().fromJson(s, UserLogin.class);
                        if (!TextUtils.isEmpty(userLogin.getLoginKey())){
                            // The key and login time go to the app object. The key, phone number
                            // and two false flags go to LoginPreferences, so the session is stored
                            // before the profile is fetched.
                            BeltaroApp.getInstance().setLoginKey(userLogin.getLoginKey());
                            BeltaroApp.getInstance().setLoginTime(new Date());
                            LoginPreferences.getInstance().setLoginKey(userLogin.getLoginKey());
                            LoginPreferences.getInstance().setUserName(phoneNumber);
                            LoginPreferences.getInstance().setIdValidated(false);
                            LoginPreferences.getInstance().setBid(false);

                            // A fresh user with its ID card and bid flags false replaces the
                            // current one. fetchUserInfo later reads this object back and fills it
                            // in.
                            SimpleUser user = new SimpleUser();
                            user.setIdCardValidated(false);
                            user.setBid(false);
                            BeltaroApp.getInstance().setUser(user);

                            // The loading dialog stays up across this second request, and
                            // fetchUserInfo dismisses it.
                            fetchUserInfo(userLogin.getLoginKey());
                            TCAgent.onEvent(Register.this, "注册成功");
                        } else {//获取失败
                            if (loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            tvRegister.setClickable(true);
                            TCAgent.onEvent(Register.this, "注册失败");
                            showToast("获取登录认证失败");
                        }
                    }
                }));
    }

    private void fetchUserInfo(String loginKey) {
        UserInfoRequest param = new UserInfoRequest(loginKey);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this){

                    @Override
                    public void onSuccessed(String s, Response<String> response) {
                        this.handleResult(s, response);
                    }

                    public void handleResult(String s, Response<String> response) {
                        try {
                            // bankNum is read only when present and stays null otherwise, while
                            // userInfo is required. A body without userInfo throws JSONException
                            // and takes the catch branch.
                            JSONObject jo = new JSONObject(s);
                            String bankNum = null;
                            if (jo.has("bankNum")){
                                bankNum = jo.getString("bankNum");
                            }
                            Personal personinfo = new Gson().fromJson(jo.getString("userInfo"), Personal.class);
                            // Reuses the user set by the register step, falling back to a new one
                            // if none is current.
                            SimpleUser user = BeltaroApp.getInstance().getCurrentUser();
                            if (user == null){
                                user = new SimpleUser();
                            }
                            user.setPersonInfo(personinfo);

                            // Each flag here is only ever set to true. A zero user id, or an empty
                            // ID card, mobile or bank number, leaves the earlier value, such as
                            // the false ID card flag set at register.
                            if (personinfo.getUserId() > 0){
                                user.setId(""+personinfo.getUserId());
                            }
                            if (!TextUtils.isEmpty(personinfo.getIdCard())){
                                user.setIdCardValidated(true);
                            }
                            if (!TextUtils.isEmpty(personinfo.getMobile())){
                                user.setMobileValidated(true);
                            }
                            if (!TextUtils.isEmpty(bankNum)){
                                user.setBankNum(bankNum);
                                user.setCardValidated(true);
                            }
                            BeltaroApp.getInstance().setUser(user);
                            BeltaroApp.getInstance().setLoggedIn(true);

                            if (loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            // Logged-in state is set before this event is posted, so subscribers
                            // that read BeltaroApp see the new user.
                            EventBusHolder.getBus().post(new LoginHolder(true));

                            // isInvesting picks the next screen: with it, the four-elements screen
                            // gets the IsIvesting flag again; otherwise the sudoku screen opens.
                            // Either way finish follows, so back does not return to registration.
                            if (isInvesting){
                                Intent it = new Intent();
                                it.putExtra("IsIvesting", true);
                                it.setClass(Register.this, FourElementsActivity.class);
                                startActivity(it);
                            } else {
                                Intent it = new Intent();
                                it.setClass(Register.this, SudokuActivity.class);
                                startActivity(it);
                            }
                            finish();
                        } catch (JSONException e) {
                            // On a parse failure, the login key and user saved by the register
                            // step stay in place. This branch only handles the dialog, the button
                            // and a toast.
                            e.printStackTrace();
                            if (loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            tvRegister.setClickable(true);
                            showToast("获取用户信息失败");
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        if (loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        tvRegister.setClickable(true);
                        // A network failure shows the message passed to onFailed, while a parse
                        // failure shows a fixed toast.
                        showToast(msg);
                    }
                }));
    }

    /**
     * 请求语音验证码
     */
    private void requestVerifyCode(String phoneNum) {
        // Requests a code for the same number with the RIGIST type string. On success btVerify
        // starts its countdown; on failure only a toast is shown.
        SendSmsCodeRequest param = new SendSmsCodeRequest(phoneNum, "RIGIST",0);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param)
                .setHttpListener(new StringHttpListener<String>(this){

                    @Override
                    public void onSuccessed(String s, Response<String> response) {
                        this.handleResult(s, response);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showToast(msg);
                    }

                    public void handleResult(String s, Response<String> response) {
                        showToast("发送成功，请等待");
                        // The countdown starts only after a successful response, so a failed
                        // request leaves the button as it was.
                        btVerify.startCountDown();
                    }
                }));
    }

    private void showTips(String tips){
        // Each call builds a new TipDialog with enter and exit animations, so validation and
        // request tips appear as dialogs while other messages use showToast.
        TipDialog dialog = new TipDialog(this);
        dialog.content(tips).showAnim(new EnterAnimation())
                .dismissAnim(new ExitAnimation()).show();
    }

    @Override
    protected void onDestroy() {
        // btVerify was given this activity in init, so it is released here before the superclass
        // teardown.
        btVerify.release();
        super.onDestroy();
    }
}
