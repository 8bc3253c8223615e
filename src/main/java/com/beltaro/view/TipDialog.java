/*
 * Sets up a single-button tip dialog on top of BaseDialog's shared title, content and button
 * views. The constructor fixes text colors and sizes, and onCreateView assembles the view tree and
 * defaults to one button. setUiBeforShow then sizes the dialog to 80% width, styles the title and
 * content, hides the side buttons and applies corner-rounded backgrounds.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sollazo.dialog.widget.base.BaseDialog;

/**
 * 提示对话框
 */
public class TipDialog extends BaseDialog<TipDialog> {
    /**
     * Read only in setUiBeforShow; when false, touching outside the dialog no longer cancels it.
     */
    private boolean cancelableOnOutsideTouch = true;

    public TipDialog(Context context) {
        super(context);
        titleTextColor = Color.parseColor("#FF986def");
        titleTextSize_SP = 18;
        contentTextColor = Color.parseColor("#FF626e82");
        contentTextSize_SP = 16;
        middleBtnTextColor = Color.parseColor("#FFFFFFFF");
    }

    @Override
    public View onCreateView() {
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_title);
        tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_content);
        // Width 0 with weight 1 makes the visible buttons share the row equally, so once the side
        // buttons are hidden the middle one fills the whole 45dp row.
        tv_btn_left.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        ll_btns.addView(tv_btn_left);
        tv_btn_middle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        ll_btns.addView(tv_btn_middle);
        tv_btn_right.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        ll_btns.addView(tv_btn_right);
        ll_container.addView(ll_btns);
        btnText("确定");
        btnTextSize(17);
        btnNum(1);
        return ll_container;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Only the false case is acted on, so the default leaves the base class's outside-touch
        // setting unchanged.
        if(!cancelableOnOutsideTouch){
            setCanceledOnTouchOutside(false);
        }
        // title
        {
            widthScale(0.8f);
            tv_title.setText("温馨提示");
            tv_title.setMinHeight(dp2px(45));
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setPadding(dp2px(12), dp2px(5), dp2px(0), dp2px(5));
            tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        }
        // content
        {
            tv_content
                    .setPadding(dp2px(16), dp2px(20), dp2px(16), dp2px(30));
            // Text longer than three lines is cut off, and the minimum height keeps a short
            // message from collapsing the box.
            tv_content.setMaxLines(3);
            tv_content.setLineSpacing(0, 1.3f);
            tv_content.setMinHeight(dp2px(68));
            tv_content.setGravity(Gravity.CENTER);
        }
        // 底部按钮UI
        {
            tv_btn_left.setVisibility(View.GONE);
            tv_btn_right.setVisibility(View.GONE);
            // The radius is converted to pixels once and shared by the container background and
            // the button selectors, so their corners match.
            float r = dp2px(cornerRadius_DP);
            ll_container.setBackgroundDrawable(com.sollazo.dialog.utils.DrawableUtils.cornerDrawable(bgColor, r));
            tv_btn_left.setBackgroundDrawable(com.sollazo.dialog.utils.DrawableUtils.buttonSelector(r, bgColor, btnPressColor, 0));
            tv_btn_right.setBackgroundDrawable(com.sollazo.dialog.utils.DrawableUtils.buttonSelector(r, bgColor, btnPressColor, 1));
            // The middle button gets rounded corners only when it is the single button, and it
            // passes the same color in both color slots where the side buttons pass bgColor and
            // btnPressColor.
            tv_btn_middle
                    .setBackgroundDrawable(com.sollazo.dialog.utils.DrawableUtils.buttonSelector(btnNum == 1 ? r : 0, Color.parseColor("#FF986def"),
                            Color.parseColor("#FF986def"), -1));
        }

    }


}
