package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.beltaro.BeltaroApp;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;

/**
 * Launcher screen: shows start_layout, then leads to the gesture unlock when a gesture password
 * is saved (as Login does), else to the guide.
 */
public class StartActivity extends BaseActivity {

    private static final long START_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(LoginPreferences.getInstance().getHandPassword())) {
                    BeltaroApp.getInstance().setHandStatus(1);
                    intent.setClass(StartActivity.this, InputSudokuActivity.class);
                    intent.putExtra("hand_pswd", LoginPreferences.getInstance().getHandPassword());
                } else {
                    intent.setClass(StartActivity.this, GuideActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, START_DELAY);
    }
}
