/*
 * A sliding dialog that reports a successful transfer. onCreateView sets slide-in and slide-out
 * animations, inflates the pay-status layout with a white background and looks up the title, back
 * icon and success section. setUiBeforShow then makes the back icon dismiss, sets the title text
 * and shows the success section.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollazo.dialog.animation.slideenter.SlideEnterAnimation;
import com.sollazo.dialog.animation.slideexit.SlideExitAnimation;
import com.sollazo.dialog.utils.DrawableUtils;
import com.sollazo.dialog.animation.BottomSlideDialog;
import com.beltaro.R;

public class TransferSuccessDialog extends BottomSlideDialog {

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout successLayout;

    public TransferSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        showAnim(new SlideEnterAnimation());
        dismissAnim(new SlideExitAnimation());

        View inflate = View.inflate(context, R.layout.dialog_pay_status, null);
        titleText = (TextView) inflate.findViewById(R.id.tv_title);
        backButton  = (ImageView) inflate.findViewById(R.id.img_back);
        successLayout = (LinearLayout) inflate.findViewById(R.id.llSuccess);

        //白色背景
        inflate.setBackgroundDrawable(DrawableUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(0f)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleText.setText("转入成功");
        successLayout.setVisibility(View.VISIBLE);
    }
}
