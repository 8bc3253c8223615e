/*
 * Runs a send-then-wait cycle. sendVerifyCode posts a SendSmsCodeRequest, and on success
 * startCountDown posts this Runnable every second until the count reaches zero. The click handler,
 * refresh and run all share isCounting and remainingSeconds. init must come before any tap or
 * start, since it stores the activity, the screen type and the listener and registers the SMS
 * receiver. release unregisters the receiver and stops the ticks; after it, callbacks from a late
 * request are dropped.
 */
package com.beltaro.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.SendSmsCodeRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码按钮: a tap sends an SMS code to the listener's phone number, then the button counts
 * down before it can send again. When the countdown ends the listener is told that a voice code
 * may be asked for instead. While it is bound, a code found in an incoming SMS is handed to the
 * listener.
 */
public class VerifyCodeButton extends TextView implements View.OnClickListener, Runnable {

    /** Screen types given to init: 1 register, 2 reset the login password. */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOT = 2;

    /**
     * Length of the wait in seconds; each one-second tick takes one off.
     */
    private static final int TOTAL_SECONDS = 60;

    private Activity activity;
    private int type;
    private VerifyCodeListener listener;

    private boolean isCounting = false;
    private int remainingSeconds;
    private BroadcastReceiver smsReceiver;

    public VerifyCodeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void init(Activity activity, int type, VerifyCodeListener listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null) {
                    return;
                }
                for (SmsMessage message : messages) {
                    // Takes the first run of 4 to 6 digits in the body: in "code 482913, valid 5
                    // minutes" that is "482913", and a longer run yields its first 6 digits.
                    Matcher matcher = Pattern.compile("\\d{4,6}").matcher(message.getMessageBody());
                    if (matcher.find() && VerifyCodeButton.this.listener != null) {
                        VerifyCodeButton.this.listener.onCodeReceived(matcher.group());
                        // Only the first matching message of a batch is reported.
                        return;
                    }
                }
            }
        };
        activity.registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        // Shows the idle text and enables the button.
        refresh();
    }

    /**
     * Sends the first code at once, as a tap would.
     */
    public void start() {
        if (!isCounting) {
            sendVerifyCode();
        }
    }

    /**
     * Shows the countdown while counting, else the send text.
     */
    public void refresh() {
        if (isCounting) {
            setEnabled(false);
            setText(remainingSeconds + "秒后重发");
        } else {
            setEnabled(true);
            setText("获取验证码");
        }
    }

    public void startCountDown() {
        // Removes any tick still queued, so a restart never runs two countdowns at once.
        removeCallbacks(this);
        isCounting = true;
        remainingSeconds = TOTAL_SECONDS;
        refresh();
        postDelayed(this, 1000);
    }

    /**
     * Stops the countdown and the SMS receiver; called when the screen is destroyed.
     */
    public void release() {
        removeCallbacks(this);
        isCounting = false;
        if (smsReceiver != null) {
            activity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        // With the listener gone, the request callbacks below return early and the end-of-count
        // call is skipped.
        listener = null;
    }

    private void sendVerifyCode() {
        // Disabled while the request is in flight; failure enables it again.
        setEnabled(false);
        // Any type other than TYPE_FORGOT, including an unknown one, sends RIGIST.
        String messageType = type == TYPE_FORGOT ? "FORGOT" : "RIGIST";
        SendSmsCodeRequest param = new SendSmsCodeRequest(listener.getPhoneNumber(), messageType);
        PostRequest postRequest = new PostRequest(param);
        postRequest.setHttpListener(new StringHttpListener<String>(activity) {
            @Override
            public void onSuccessed(String s, Response<String> response) {
                if (listener == null) {
                    return;
                }
                // The countdown starts only once the server accepts the request, so a failed send
                // leaves the button ready to tap again.
                startCountDown();
                listener.onCodeSent("验证码已发送");
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener == null) {
                    return;
                }
                // isCounting is still false here, so refresh re-enables the button with the send
                // text.
                refresh();
                listener.onError(msg);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(postRequest);
    }

    @Override
    public void run() {
        if (!isCounting) {
            return;
        }
        // Starting from 60, the button shows 59 after the first second; after the 60th tick it
        // reaches 0 and switches to the resend text.
        remainingSeconds--;
        if (remainingSeconds > 0) {
            refresh();
            postDelayed(this, 1000);
        } else {
            isCounting = false;
            setEnabled(true);
            setText("重新获取");
            if (listener != null) {
                listener.onVoiceCodeAvailable();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during the countdown, or once the listener is gone, are ignored.
        if (!isCounting && listener != null) {
            sendVerifyCode();
        }
    }

    public interface VerifyCodeListener {
        String getPhoneNumber();

        void onCodeSent(String msg);

        void onVoiceCodeAvailable();

        void onError(String msg);

        void onCodeReceived(String code);
    }
}
