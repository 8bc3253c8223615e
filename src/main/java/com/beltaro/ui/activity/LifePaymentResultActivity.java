/*
 * Shows the outcome of a payment: the "ret" extra picks the success or failure icon and button
 * text, "msg" fills the message, and both the title bar's left button and the underlined text
 * button leave through onBackPressed.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.widget.TitleBar;

public class LifePaymentResultActivity extends BaseActivity {

    @Bind(R.id.msg_tips)
    TextView msg_tips;

    @Bind(R.id.ret_image)
    ImageView ret_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_payment_success);

        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.setTitle("生活缴费");

        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        FrameLayout tmpId = (FrameLayout) findViewById(R.id.tmpId);
        // The text button is found through tmpId and then llSuccess; if either id is missing,
        // findViewById returns null and the next call throws.
        LinearLayout llSuccess = (LinearLayout) tmpId.findViewById(R.id.llSuccess);

        TextView btnView = (TextView) llSuccess.findViewById(R.id.text_btn);
        btnView.setClickable(true);
        // setFlags replaces the whole paint flag set with the underline flag, so anti-aliasing has
        // to be turned back on.
        btnView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnView.getPaint().setAntiAlias(true);//抗锯齿
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent it = getIntent();

        // A missing "ret" counts as success; a missing "msg" leaves the message null, which
        // setText shows as empty.
        boolean bRet = it.getBooleanExtra("ret", true);
        String strMsg = it.getStringExtra("msg");
        msg_tips.setText(strMsg);
        if (bRet) {
            btnView.setText("返回继续充值");
            ret_image.setImageResource(R.drawable.icon_lifepay_sucess);
        } else {
            btnView.setText("返回重新充值");
            ret_image.setImageResource(R.drawable.icon_lifepay_fail);
        }
    }
}
