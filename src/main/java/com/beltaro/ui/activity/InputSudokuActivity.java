/*
 * Unlock screen for a gesture password. The expected pattern arrives as the hand_pswd extra.
 * SudokoView reports each finished pattern to the lock listener, which opens HomeActivity on a
 * match, or resets the grid and shows a toast on a miss. When the app singleton reports a
 * logged-in user with a non-empty avatar URL, Glide loads it into the round header image. The
 * forgot-password and login links both log the user out in the same way, then open HomeActivity
 * with FROM=SUDOKU.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.LoginPreferences;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.model.SimpleUser;
import com.beltaro.view.CircleTransformation;
import com.beltaro.view.SudokoView;

public class InputSudokuActivity extends BaseActivity implements View.OnClickListener {
    private SudokoView sudokoView = null;
    private String handPassword = "";
    private TextView forgotPasswordView;
    private TextView loginView;
    private ImageView userHeaderView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_sudoku);
        Intent intent = getIntent();
        // This replaces the empty default with whatever the intent holds. It must not be null,
        // because onComplete calls equals on it.
        handPassword = intent.getStringExtra("hand_pswd");
        sudokoView = (SudokoView) findViewById(R.id.sudoko);
        sudokoView.setOnLockListener(new SudokoView.LockListener() {

            @Override
            public void onComplete(StringBuilder input) {
                // Unlock needs an exact string match of the whole drawn pattern. There is no
                // attempt counter here, so wrong tries can repeat without limit.
                if (handPassword.equals(input.toString())) {
                    Intent intent = new Intent(InputSudokuActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    // Called right after finish, so the fade applies to leaving this screen for
                    // Home.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // Clears the drawn pattern so the user can draw again straight away.
                    sudokoView.reset();
                    sudokoView.refreshDrawableState();
                    showToast(R.string.str_sudoku_wrong);
                }

            }
        });
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_pswd);
        forgotPasswordView.setOnClickListener(this);
        loginView = (TextView) findViewById(R.id.tv_login);
        loginView.setOnClickListener(this);
        userHeaderView = (ImageView) findViewById(R.id.img_user_header);
        BeltaroApp beltaroApp = BeltaroApp.getInstance();
        // Each link of the user, person info and avatar chain is checked before it is read. If any
        // is missing, the header keeps its layout image.
        if (beltaroApp.isLoggedIn() && beltaroApp.getCurrentUser() != null && beltaroApp.getCurrentUser().getPersonInfo() != null
            && !TextUtils.isEmpty(beltaroApp.getCurrentUser().getPersonInfo().getAvartar())) {
            // Caches every variant on disk, center-crops the image, crops it to a circle and
            // cross-fades over 300 ms. The default icon shows while loading.
            Glide.with(this).load(beltaroApp.getCurrentUser().getPersonInfo().getAvartar()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade(300)
                .bitmapTransform(new Transformation[] {new CircleTransformation(this)}).placeholder(R.drawable.default_user_icon)
                .into(userHeaderView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == forgotPasswordView.getId()) {
            // The app state and saved preferences are cleared before the LoginHolder(false) event
            // is posted, so subscribers that read BeltaroApp already see the logged-out state.
            BeltaroApp.getInstance().setHandStatus(0);
            BeltaroApp.getInstance().setUser((SimpleUser) null);
            BeltaroApp.getInstance().setLoginKey(null);
            BeltaroApp.getInstance().setUserName(null);
            BeltaroApp.getInstance().setLoggedIn(false);
            LoginPreferences.getInstance().clear();
            EventBusHolder.getBus().post(new LoginHolder(false));
            Intent intent = new Intent(InputSudokuActivity.this, HomeActivity.class);
            // Marks this screen as the launch source for HomeActivity.
            intent.putExtra("FROM", "SUDOKU");
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (v.getId() == loginView.getId()) {
            // Same logout as the forgot-password branch. The only difference is that no fade
            // transition is set.
            BeltaroApp.getInstance().setHandStatus(0);
            BeltaroApp.getInstance().setUser((SimpleUser) null);
            BeltaroApp.getInstance().setLoginKey(null);
            BeltaroApp.getInstance().setUserName(null);
            BeltaroApp.getInstance().setLoggedIn(false);
            LoginPreferences.getInstance().clear();
            EventBusHolder.getBus().post(new LoginHolder(false));
            Intent intent = new Intent(InputSudokuActivity.this, HomeActivity.class);
            intent.putExtra("FROM", "SUDOKU");
            startActivity(intent);
            finish();
        }
    }

}
