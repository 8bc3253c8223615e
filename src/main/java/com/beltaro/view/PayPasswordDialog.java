/*
 * A modal dialog for entering a payment password. The confirm button starts grey and disabled. A
 * text watcher enables it with the accent color once six or more characters are typed, and
 * disables it again below that. Confirm passes the trimmed password and the dialog itself to the
 * listener without closing, so the listener decides when to dismiss. Cancel and the close icon
 * hide the keyboard and dismiss; the forgot link dismisses and then tells the listener.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltaro.R;
import com.beltaro.widget.RoundTextView;

public class PayPasswordDialog extends Dialog {
    private Context context;

    private RoundTextView cancelButton;
    private RoundTextView okButton;
    private EditText passwordInput;
    private ImageView closeButton;
    private TextView forgetPwdView;

    private LinearLayout mainLayout;
    private PayPasswordListener listener;

    public interface PayPasswordListener {
        void onPasswordConfirm(String password, Dialog dialog);
        void onForgetPasswordClick();
    }

    public PayPasswordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 当窗体被显示的时候
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd_input_dialog);  //引入自定义的布局
        mainLayout = (LinearLayout) findViewById(R.id.llMain);

        cancelButton = (RoundTextView) findViewById(R.id.bt_dialog_cancel);  //取消按钮
        okButton = (RoundTextView) findViewById(R.id.bt_dialog_ok);    //确定按钮
        // This starting state matches the watcher's short-input branch, so the button stays off
        // until six characters arrive.
        okButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.gray));
        okButton.setEnabled(false); //开始不可点击
        okButton.setClickable(false);

        passwordInput = (EditText) findViewById(R.id.et_gesture_dialog_password);
        //添加输入框监听事件，根据输入的密码长度设置button颜色
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length counts raw characters: six spaces enable the button, but the trimmed text
                // is then empty and confirm shows the toast instead.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    okButton.getDelegate().setBackgroundColor(Color.parseColor("#FF9E69F7"));
                    okButton.setEnabled(true);
                    okButton.setClickable(true);
                } else {
                    okButton.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.gray));
                    okButton.setEnabled(false);
                    okButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        passwordInput.addTextChangedListener(tw);
        forgetPwdView = (TextView) findViewById(R.id.tv_forgetPwd);
        closeButton = (ImageView) findViewById(R.id.ib_close);
        //小X按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before dismiss, while the input still has its window
                // token.
                hideKeyboard();
                dismiss();
            }
        });
        // Touches outside the dialog do not close it, and taps on the main layout are consumed
        // with no effect.
        setCanceledOnTouchOutside(false);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认点击没反应是点击无效
            }
        });

        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies, so the listener runs with this dialog already
                // closed.
                dismiss();
                if(listener!=null){
                    listener.onForgetPasswordClick();
                }
            }
        });
        forgetPwdView.setClickable(true);

        //取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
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
                // Unlike cancel, a successful confirm leaves the dialog and keyboard open; the
                // listener gets the dialog so it can close it after checking the password.
                if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    if(listener!=null){
                        listener.onPasswordConfirm(passwordInput.getText().toString().trim(), PayPasswordDialog.this);
                    }
                } else {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does nothing when the input method service is missing or the input has no window token.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if(passwordInput.getWindowToken()!=null){
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        }
    }

    public void setListener(PayPasswordListener listener) {
        this.listener = listener;
    }
}
