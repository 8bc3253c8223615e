/*
 * Builds a centred loading dialog through the static create method, which sets the layout, the
 * window flags and optional back-key blocking; the constructor alone applies only the theme. The
 * spinner is made visible each time the window focus changes. setTips changes the message text and
 * relies on the layout that create installs.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.beltaro.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context, boolean cancel) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialogTheme);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Gravity is written directly into the attributes object returned by getAttributes.
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        loadingDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        loadingDialog.getWindow().setAttributes(lp);
        lp.alpha = 1f; // 0.0-1.0
        lp.dimAmount = 0.0f; // 0.0-1.0
        loadingDialog.setCanceledOnTouchOutside(false);
        // When cancel is false, a first-press back event is consumed, which keeps the back key
        // from cancelling the dialog. Repeat events from a held key, and all other keys, fall
        // through to the default handling.
        if (!cancel) {
            loadingDialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return loadingDialog;
    }

    

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The indicator is looked up again and made visible on every focus change, whether focus
        // is gained or lost.
        AVLoadingIndicatorView AVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loading);
        AVLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    public void setTips(String tips) {
        // A null return from findViewById here means the dialog_loading layout was not set, as
        // happens when the dialog is built with the constructor instead of create.
        TextView tvTips = (TextView) findViewById(R.id.tvMessage);
        tvTips.setText(tips);
    }

}
