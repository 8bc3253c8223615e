/*
 * Investment success screen that closes itself after ten seconds. onCreate starts a 10000 ms
 * countdown that ticks every 1000 ms. Each tick writes the remaining seconds, followed by
 * str_invest_next, into nextButton. When the countdown ends it sets result code 2 and finishes.
 * The button, the back key or the title bar's back arrow can close the screen sooner, but those
 * paths set no result.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.widget.TitleBar;

public class InvestSuccessedAcitivity extends BaseActivity implements View.OnClickListener {

    private TextView nextButton;
    private TitleBar titleBar;
    private InvestCountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_sucess);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("投资成功");
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Ten seconds in total, with one text update per second.
        countDownTimer = new InvestCountDownTimer(10000, 1000);
        nextButton = (TextView) findViewById(R.id.tv_invest_next);
        nextButton.setOnClickListener(this);
        countDownTimer.start();
    }

    class InvestCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public InvestCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent();
            // Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so a caller can
            // tell that the screen timed out.
            setResult(2, intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 8990 ms left shows as 8 before the string.
            nextButton.setText(millisUntilFinished / 1000 + getText(R.string.str_invest_next).toString());
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen without setting a result. The event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == nextButton.getId()) {
            finish();
        }
    }

}
