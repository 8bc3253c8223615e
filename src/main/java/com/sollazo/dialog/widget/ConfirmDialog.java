/*
 * Builds the alert from the base class's parts: the title and the message stretched to full width,
 * then a row of two equally wide buttons 45 dp high. setUiBeforShow then applies alignment,
 * padding and the rounded backgrounds. This layout has no middle button.
 */
package com.sollazo.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sollazo.dialog.utils.DrawableUtils;
import com.sollazo.dialog.widget.base.BaseDialog;

/**
 * Alert with a title, a message and two buttons: left cancels ("取消"), right confirms ("确定").
 * Their clicks are set with setOnBtnClickL(left, right).
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    /** 0: title and message aligned left; 1: both centred. */
    private int style = 0;

    public ConfirmDialog(Context context) {
        // By default a tap outside closes the dialog.
        this(context, true);
    }

    /**
     * With cancelOnTouchOutside false a tap outside the dialog leaves it open, so one of its
     * buttons must be chosen.
     */
    public ConfirmDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public ConfirmDialog style(int style) {
        this.style = style;
        return this;
    }

    @Override
    public View onCreateView() {
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_title);
        tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_content);
        // Width 0 with weight 1 on both buttons splits the row in half, whatever the lengths of
        // the texts.
        tv_btn_left.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        ll_btns.addView(tv_btn_left);
        tv_btn_right.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        ll_btns.addView(tv_btn_right);
        ll_container.addView(ll_btns);
        return ll_container;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Any style other than 1, not just 0, gives the left alignment.
        int gravity = style == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT;
        tv_title.setGravity(gravity);
        tv_title.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(5));
        tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_content.setGravity(gravity);
        tv_content.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(20));
        // The message area is at least 68 dp high, so a short or empty message still leaves space
        // between the title and the buttons.
        tv_content.setMinHeight(dp2px(68));

        // Converted once and shared. The container gets all four corners rounded, the left button
        // only its bottom-left and the right button only its bottom-right, so the pressed colours
        // stay inside the rounded outline. With cornerRadius_DP 5 at density 2, r is 10 px.
        float r = dp2px(cornerRadius_DP);
        ll_container.setBackgroundDrawable(DrawableUtils.cornerDrawable(bgColor, r));
        tv_btn_left.setBackgroundDrawable(DrawableUtils.buttonSelector(r, bgColor, btnPressColor, 0));
        tv_btn_right.setBackgroundDrawable(DrawableUtils.buttonSelector(r, bgColor, btnPressColor, 1));
    }
}
