/*
 * Acts as a button that requests a verification code and then counts down before allowing a
 * resend. A click that passes the ClickUtils throttle disables the view, asks the Callback for the
 * phone number and posts a MobileLoginKeyRequest asynchronously; success starts the countdown and
 * failure re-enables the button. The countdown reschedules run() every second through postDelayed,
 * and at zero the button is enabled again and the Callback is told. bindCallback must be called
 * before the first click, since sending and both responses call into the callback.
 */
package com.beltaro.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.request.MobileLoginKeyRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;

/**
 * 验证码倒计时控件，重发按钮
 */
public class JDPayVerifyCodeButton extends TextView implements View.OnClickListener,Runnable {

    private String countdownFormat;
    private int totalSeconds;
    private Activity activity;
    private Callback callback;

    private boolean isCounting = false;
    private int remainingSeconds;
    private String phoneNumber;

    public JDPayVerifyCodeButton(Context context) {
        super(context);
        totalSeconds = 90;
        init();
    }

    public JDPayVerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalSeconds = 90;
        init();
    }

    public JDPayVerifyCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        totalSeconds = 90;
        init();
    }


    private void init() {
        countdownFormat = getResources().getString(R.string.verify_code_jd);
        setOnClickListener(this);
    }

    public void bindCallback(Activity activity, Callback l) {
        this.activity = activity;
        this.callback = l;
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // A disabled view gets no clicks, so no second request starts while one is pending or
        // while the countdown runs.
        setEnabled(false);
        phoneNumber = callback.getPhoneNumber();
        MobileLoginKeyRequest params = new MobileLoginKeyRequest(phoneNumber);


        PostRequest postRequest = new PostRequest(params);
        postRequest.setHttpListener(new StringHttpListener(activity){
            @Override
            public void onSuccessed(Object o, Response response) {
                handleSuccess((String)o,response);
            }

            @Override
            public void onFailed(int code, String msg) {
                JDPayVerifyCodeButton.this.setEnabled(true);
                JDPayVerifyCodeButton.this.setText("重新获取");
                callback.showError(msg);
            }

            // The success message goes out through showError before the countdown starts.
            public void handleSuccess(String result, Response<String> response) {
                callback.showError("发送成功");
                onCodeSent();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(postRequest);
    }

    /**
     * 验证码发送成功时执行
     */
    public void onCodeSent() {
        isCounting = true;
        // Trace with 90 seconds: the text shows 90 at once, each tick lowers it by one down to 0,
        // and the tick after 0 ends the countdown about 91 seconds after the start.
        remainingSeconds = totalSeconds;
        scheduleTick();
        callback.showSentTip("验证码已发送");
    }

    /**
     * 倒计时结束时执行
     */
    private void onCountdownFinished() {
        isCounting = false;
        setEnabled(true);
        setText("重发");
        callback.onResendEnabled();
    }

    private void scheduleTick() {
        updateCountdownText();
        postDelayed(this, 1000);
    }

    private void updateCountdownText() {
        // The format string resource must take one integer placeholder for the remaining seconds.
        String text = String.format(countdownFormat, remainingSeconds);
        setText(text);
    }

    @Override
    public void run() {
        // Ticks do nothing when no countdown is active.
        if (isCounting) {
            if (remainingSeconds != 0) {
                --remainingSeconds;
                scheduleTick();
            } else {
                onCountdownFinished();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Throttling is keyed by the view's id, so rapid repeat clicks are dropped instead of
        // sending more requests.
        if(!ClickUtils.isFastClick(getId())){
            sendVerifyCode();
        }
    }

    public interface Callback {
        String getPhoneNumber();
        void showSentTip(String message);
        void onResendEnabled();
        void showError(String message);
    }

}
