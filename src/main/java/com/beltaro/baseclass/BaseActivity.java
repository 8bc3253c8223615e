/*
 * Base activity that registers itself with AppManager on creation, binds ButterKnife views after
 * each setContentView, wraps its context with Calligraphy and reports page start and end to
 * TCAgent on resume and pause. setContentView decides whether the activity listens for the
 * other-login broadcast while resumed. When that broadcast arrives, the receiver clears the stored
 * login, opens LoginOrRegister and finishes the activity. finish only goes through AppManager, and
 * the platform finish runs from finishActivity.
 */
package com.beltaro.baseclass;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.update.AppManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements AppManager.Finishable {

    /**
     * Action of the broadcast that forces a logout; the receiver is registered for it only between
     * onResume and onPause.
     */
    public static final String OTHER_LOGIN_BROADCAST_FLAG = "com.beltaro.broadcast.otherlogin";
    private OtherLoginReceiver loginReceiver;
    /**
     * Set by setContentView and must not change between onResume and onPause, because onPause
     * unregisters only when it is true, matching the register in onResume.
     */
    private boolean needsLoginReceiver = false;

    public boolean CurrentPageLoginStatus;
    /**
     * Subclasses clear this to stop TCAgent page tracking for the screen.
     */
    protected boolean trackPageEnabled = true;
    /**
     * Name captured in onResume so onPause ends the same page it started, even if the top task
     * activity has changed meanwhile.
     */
    private String trackedPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().pushActivity(this);
        // Created once per instance and reused for every register and unregister across resumes
        // and pauses.
        loginReceiver = new OtherLoginReceiver();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound after the layout is inflated so the annotated views can be found.
        ButterKnife.bind(this);
        // Screens using start_layout never listen for the other-login broadcast; any other layout
        // does.
        if (layoutResID == R.layout.start_layout) {
            needsLoginReceiver = false;
        } else {
            needsLoginReceiver = true;
        }
    }

    /**
     * android 默认的页面名称是不带包名的类名
     */
    public String getPageName() {
        // Reads the top activity of the running task, not necessarily this class, and keeps the
        // text after the last dot, e.g. "com.beltaro.ui.activity.LoginOrRegister" gives
        // "LoginOrRegister".
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String str = cn.getClassName();
        String name = str;
        try {
            String [] arr = str.split("\\.");
            name = arr[arr.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default configuration (font scale 1) is applied to the resources on every call,
        // so the system font scale is not used for this activity's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy apply its fonts to views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void finish() {
        // Does not call super.finish; AppManager is told to drop the activity, and the platform
        // finish happens only in finishActivity.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void finishActivity() {
        // Finishable callback and the only path in this class to the real Activity.finish.
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsLoginReceiver) {
            IntentFilter other_filter = new IntentFilter();
            other_filter.addAction(OTHER_LOGIN_BROADCAST_FLAG);
            // Registered on each resume and unregistered on each pause, so the logout broadcast is
            // handled only while the activity is in the foreground.
            registerReceiver(loginReceiver, other_filter);
        }
        if (trackPageEnabled) {
            trackedPageName = getPageName();
            TCAgent.onPageStart(this, trackedPageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needsLoginReceiver) {
            unregisterReceiver(loginReceiver);
        }
        if (trackPageEnabled) {
            // Falls back to a fresh name if onResume did not record one.
            TCAgent.onPageEnd(this, trackedPageName != null ? trackedPageName : getPageName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
    }

    protected void showMessage(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showMessage(int resourceId) {
        // Unlike the string variant, the resource variant stays up for LENGTH_LONG.
        Toast toast = Toast.makeText(this, resourceId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Reacts to the other-login broadcast by logging the user out locally.
     */
    private class OtherLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {
            if (i != null && OTHER_LOGIN_BROADCAST_FLAG.equals(i.getAction())) {
                // Skipped when LoginOrRegister is already on top, so a second login screen is not
                // opened.
                if (!isTopActivity("LoginOrRegister")) {
                    // Clears the stored login, sets hand status to 0, nulls user, key and name,
                    // drops the logged-in flag, then posts LoginHolder(false) so bus listeners see
                    // the logout.
                    LoginPreferences.getInstance().clear();
                    BeltaroApp.getInstance().setHandStatus(0);
                    BeltaroApp.getInstance().setUser(null);
                    BeltaroApp.getInstance().setLoginKey(null);
                    BeltaroApp.getInstance().setUserName(null);
                    BeltaroApp.getInstance().setLoggedIn(false);
                    EventBusHolder.getBus().post(new LoginHolder(false));

                    Intent login = new Intent(context, LoginOrRegister.class);
                    startActivity(login);
                    String clzs = BaseActivity.this.getClass().getSimpleName();
                    // Activities whose class name contains HomeActivity stay open under the login
                    // screen; others leave through the AppManager finish.
                    if (!clzs.contains("HomeActivity")) {
                        finish();
                    }
                }
            }
        }
    }

    private boolean isTopActivity(String cls) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        boolean isTop = false;
        if (cn != null) {
            // Substring match, so any top class whose full name contains cls counts; for example
            // "LoginOrRegister" matches "com.beltaro.ui.activity.LoginOrRegister".
            if (cn.getClassName().contains(cls)) {
                isTop = true;
            }
        }
        return isTop;
    }
}
