/*
 * A modal dialog that asks for a password next to the stored user name and passes the trimmed
 * entry to a listener. onCreate inflates the layout, masks an 11-character name and wires the
 * buttons. Cancel only closes. Confirm either reports a non-empty password and closes, or shows a
 * toast and stays open. Without a listener set through setListener, confirm still closes the
 * dialog.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltaro.LoginPreferences;
import com.beltaro.R;

public class GesturePasswordDialog extends Dialog {
    private Context context;

    private TextView cancelButton;
    private TextView okButton;
    private EditText passwordInput;
    private TextView phoneText;

    private LinearLayout mainLayout;
    private GesturePasswordListener listener;

    public interface GesturePasswordListener {
        void onPasswordConfirm(String password);
    }

    public GesturePasswordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 当窗体被显示的时候
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_dialog);  //引入自定义的布局
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        phoneText = (TextView) findViewById(R.id.tv_dialog_obtain_number);
        cancelButton = (TextView) findViewById(R.id.bt_dialog_cancel);  //取消按钮
        okButton = (TextView) findViewById(R.id.bt_dialog_ok);    //确定按钮
        passwordInput = (EditText) findViewById(R.id.et_gesture_dialog_password);

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        //获取本地保存的用户名,11位手机号隐藏中间四位
        String name = LoginPreferences.getInstance().getUserName();
        if(name.length()==11){
            // Keeps the first three and last four characters: 13812345678 becomes 138****5678.
            name = name.substring(0,3) + "****" + name.substring(7,11);
            phoneText.setText(name);
        }else{
            phoneText.setText(name);
        }


        // The empty handler makes taps on the main layout get consumed with no effect.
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
                // Whitespace-only input counts as empty; the listener receives the trimmed text,
                // and the dialog closes only after it returns.
                if (!TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    if(listener!=null){
                        listener.onPasswordConfirm(passwordInput.getText().toString().trim());
                    }
                    dismiss();
                } else {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setListener(GesturePasswordListener listener) {
        this.listener = listener;
    }
}
