/*
 * Shows short toasts from the application context, keeping one Toast per style. The first call
 * creates it and later calls only replace its text, so repeated calls update a single toast rather
 * than creating new ones.
 */
package com.beltaro.view;

import android.view.Gravity;
import android.widget.Toast;

import com.beltaro.BeltaroApp;

public class ToastUtils {

    private static Toast centerToast;
    private static Toast shortToast;

    public static void showToast(String content) {

        if (shortToast == null) {
            shortToast = Toast.makeText(BeltaroApp.getAppContext(), content, Toast.LENGTH_SHORT);

        } else {
            shortToast.setText(content);
        }

        shortToast.show();
    }

    public static void showCenterToast(String content) {
        if (centerToast == null) {
            centerToast = Toast.makeText(BeltaroApp.getAppContext(), content, Toast.LENGTH_SHORT);
            // Gravity is set only when the toast is created; later calls reuse it as is.
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(content);
        }

        centerToast.show();
    }

}
