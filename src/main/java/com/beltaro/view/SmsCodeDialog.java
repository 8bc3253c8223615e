/*
 * A modal dialog for entering an SMS code sent to the current user's mobile number, with a resend
 * countdown. A text watcher enables confirm whenever the input is non-empty. Confirm passes the
 * trimmed code plus the dialog to the listener without closing. A Handler ticks once a second from
 * onCreate, decrementing the shared countdown field and showing the seconds left. When the count
 * reaches -1 the timer text becomes a clickable resend label. Tapping it calls the listener,
 * resets the count to 60 and restarts the ticks.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.widget.RoundTextView;

public class SmsCodeDialog extends Dialog {
    private Context context;
    /**
     * Seconds remaining; decremented by each tick and reset to 60 on resend.
     */
    private int countdown = 60; //倒计时60s
    private String resendLabel = "重发"; //重发文字

    private RoundTextView cancelButton;
    private RoundTextView okButton;
    private EditText codeInput;
    private TextView obtainNumberText;  //获取验证码的手机号码
    private TextView timerText;  //倒计时文字

    private LinearLayout mainLayout;
    private SmsCodeListener listener;

    public interface SmsCodeListener {
        void onResendClick();
        void onCodeConfirm(String code, SmsCodeDialog dialog);
    }

    public SmsCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 当窗体被显示的时候
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd_modify_dialog);  //引入自定义的布局
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        obtainNumberText = (TextView) findViewById(R.id.tv_dialog_obtain_number);
        cancelButton = (RoundTextView) findViewById(R.id.bt_dialog_cancel);  //取消按钮
        okButton = (RoundTextView) findViewById(R.id.bt_dialog_ok);    //确定按钮
        // Confirm starts disabled to match the empty input.
        okButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.gray));
        okButton.setEnabled(false); //开始不可点击
        okButton.setClickable(false);
        codeInput = (EditText) findViewById(R.id.et_gesture_dialog_password);
        //添加输入框监听事件，根据输入的验证码长度设置button颜色
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables confirm, unlike the six-character rule in the payment
                // password dialog.
                if (TextUtils.isEmpty(s)) {
                    okButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.gray));
                    okButton.setEnabled(false);
                    okButton.setClickable(false);
                }else{
                    okButton.getDelegate().setBackgroundColor(Color.parseColor("#FF9E69F7"));
                    okButton.setEnabled(true);
                    okButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        codeInput.addTextChangedListener(tw);
        timerText = (TextView) findViewById(R.id.tv_dialog_timer_number);
        // The timer text starts disabled and becomes clickable only when the countdown reaches -1.
        timerText.setEnabled(false); //开始不可点击
        timerText.setClickable(false);
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the countdown is not restarted.
                if(listener!=null){
                    timerText.setEnabled(false);
                    timerText.setClickable(false);
                    listener.onResendClick();
                    // Resetting to 60 makes 59 the first shown value, since each tick decrements
                    // before displaying.
                    countdown = 60;
                    startCountdown();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        //显示用户手机号码,11位号码隐藏中间四位
        String moblie = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile();
        if(moblie.length()==11){
            // An 11-character number keeps its first three and last four characters; other lengths
            // are shown whole after the prefix string.
            moblie = moblie.substring(0,3) + "****" + moblie.substring(7,11);
        }
        moblie = context.getResources().getString(R.string.str_paypwd_Msg) + moblie;
        obtainNumberText.setText(moblie);

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认点击没反应是点击无效
            }
        });

        //取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确定按钮点击事件监听
        okButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 当确定按钮被点击的时候
             */
            @Override
            public void onClick(View v) {
                // Whitespace-only input shows the toast and the listener is not called.
                if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    if(listener!=null){
                        listener.onCodeConfirm(codeInput.getText().toString().trim(), SmsCodeDialog.this);
                    }
                } else {
                    Toast.makeText(context, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first tick comes one second after onCreate, so nothing changes the timer text before
        // then.
        startCountdown();
    }


    /**
     * Posts one message with what set to 1 after 1000 ms; each tick whose count is still 0 or more
     * posts the next, forming a chain that ends at -1.
     */
    public void startCountdown(){
        Message mMessage = new Message();
        mMessage.what = 1;
        timerHandler.sendMessageDelayed(mMessage, 1000);
    }

    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace from 60: ticks show 59 down to 0 over sixty seconds. The sixty-first
                    // tick brings the count to -1 and shows the resend label, and no further
                    // message is posted.
                    countdown--;
                    if (countdown >= 0) {
                        timerText.setEnabled(false);
                        timerText.setClickable(false);
                        timerText.setText(countdown + "秒");
                        timerText.setTextColor(context.getResources().getColor(R.color.app_text_color));
                        startCountdown();//一秒后继续倒计时
                    }
                    else if (countdown == -1) {
                        timerText.setEnabled(true);
                        timerText.setClickable(true);
                        timerText.setText(resendLabel);
                        timerText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    break;
            }
        }


    };

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

}
