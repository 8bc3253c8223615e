/*
 * The activity forwards its onKeyDown calls here. A flag records the first back press, and a
 * delayed task on the main thread clears it when the window ends, so only a second press inside
 * the window exits.
 */
package com.beltaro.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.beltaro.update.AppManager;

/**
 * Back pressed twice within EXIT_WINDOW_MS leaves the app (every open screen is finished); the
 * first press only shows a hint.
 */
public class DoubleClickExitHelper {

    private static final long EXIT_WINDOW_MS = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pressedOnce = false;
    private Toast hint;

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            pressedOnce = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Non-back keys return false so the activity handles them itself; back always returns
            // true, which consumes the key.
            return false;
        }
        if (pressedOnce) {
            // Removing the pending reset and cancelling the hint keeps neither of them acting once
            // the exit starts.
            handler.removeCallbacks(resetRunnable);
            if (hint != null) {
                hint.cancel();
            }
            AppManager.getInstance().finishAllActivities();
        } else {
            pressedOnce = true;
            hint = Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT);
            hint.show();
            handler.postDelayed(resetRunnable, EXIT_WINDOW_MS);
        }
        return true;
    }
}
