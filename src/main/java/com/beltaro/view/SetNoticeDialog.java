/*
 * A modal prompt about setting a payment password. Cancel dismisses, marks the current user as
 * having a payment password, turns off the saved notice flag, and then notifies the listener.
 * Confirm only dismisses and notifies. Both callbacks run after dismiss and are skipped when no
 * listener is set.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;

public class SetNoticeDialog extends Dialog {
    private Context context;

    private TextView cancelButton;
    private TextView okButton;

    private LinearLayout mainLayout;
    private SetNoticeListener listener;

    public interface SetNoticeListener {
        void onCancelClick();
        void onConfirmClick();
    }

    public SetNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 当窗体被显示的时候
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd_setnotice_dialog);  //引入自定义的布局
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        cancelButton = (TextView) findViewById(R.id.bt_dialog_cancel);  //取消按钮
        okButton = (TextView) findViewById(R.id.bt_dialog_ok);    //确定按钮

        // Outside touches do not close the dialog, and the empty handler below makes taps on the
        // main layout do nothing.
        setCanceledOnTouchOutside(false);

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认点击没反应是点击无效
            }
        });

        //取消按钮点击事件监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 当取消按钮被点击的时候,不再提示设置支付密码
             */
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining changes two places before the listener runs: the in-memory flag on the
                // current user's person info and the saved notice preference.
                BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setHasPayPasswordSetted(true);
                LoginPreferences.getInstance().setPaypwdNoticeEnabled(false);
                if(listener!=null){
                    listener.onCancelClick();
                }
            }
        });

        //确定按钮点击事件监听
        okButton.setOnClickListener(new View.OnClickListener() {
            /**
             * 当确定按钮被点击的时候
             */
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onConfirmClick();
                }
            }
        });
    }

    public void setListener(SetNoticeListener listener) {
        this.listener = listener;
    }
}
