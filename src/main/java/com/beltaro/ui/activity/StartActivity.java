/*
 * onCreate starts two independent things: a user-info request, made only when both a gesture and a
 * login key are saved, and a fixed two-second timer. The timer never waits for the request, so the
 * next screen can open before the saved key has been taken up or the user has been loaded.
 * Whatever the request's answer, the next screen depends only on whether a gesture password is
 * saved.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.beltaro.BeltaroApp;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.UserInfoRequest;
import com.litesuits.http.response.Response;

import org.json.JSONException;

/**
 * Launcher screen: shows start_layout, then leads to the gesture unlock when a gesture password
 * is saved (as Login does), else to the guide. With a gesture saved, the saved login key is taken
 * up meanwhile: the user is loaded with it as Login does; a refused key leaves the app logged out.
 */
public class StartActivity extends BaseActivity {

    /**
     * In milliseconds, as postDelayed expects.
     */
    private static final long START_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);
        final String loginKey = LoginPreferences.getInstance().getLoginKey();
        // Both a saved gesture and a saved key are needed. With a key but no gesture, the key is
        // left unused and the guide opens.
        if (!TextUtils.isEmpty(LoginPreferences.getInstance().getHandPassword()) && !TextUtils.isEmpty(loginKey)) {
            LiteHttpUtils.getInstance().executeAsync(new PostRequest(new UserInfoRequest(loginKey))
                    .setHttpListener(new StringHttpListener(this, false) {
                        @Override
                        public void onFailed(int httpStatus, String error) {
                        }

                        @Override
                        public void onSuccessed(Object result, Response response) {
                            // The key is set only on success. onFailed is empty, so a network
                            // error leaves the app with no key, just as a refused key does.
                            BeltaroApp.getInstance().setLoginKey(loginKey);
                            try {
                                // The result is cast to String, as StringHttpListener delivers it.
                                // A JSON error is only printed, which leaves the key set without a
                                // loaded user.
                                Login.setSessionUser((String) result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
        // new Handler() binds to the looper of the current thread, which is the main one in
        // onCreate, so the Runnable runs on the UI thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                // The gesture is read again when the timer fires, not taken from the check made in
                // onCreate.
                if (!TextUtils.isEmpty(LoginPreferences.getInstance().getHandPassword())) {
                    // Status 1 is also what SudokuActivity sets after it saves a gesture.
                    BeltaroApp.getInstance().setHandStatus(1);
                    intent.setClass(StartActivity.this, InputSudokuActivity.class);
                    // The saved gesture goes as the hand_pswd extra, for InputSudokuActivity to
                    // compare against.
                    intent.putExtra("hand_pswd", LoginPreferences.getInstance().getHandPassword());
                } else {
                    intent.setClass(StartActivity.this, GuideActivity.class);
                }
                startActivity(intent);
                // Finishing removes the launcher screen, so Back from the next screen does not
                // return to it.
                finish();
            }
        }, START_DELAY);
    }
}
