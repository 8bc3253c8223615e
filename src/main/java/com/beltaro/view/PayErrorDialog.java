/*
 * A full-screen dialog that shows a given message and a single back button whose label is passed
 * in. onCreateView inflates the layout, stretches the main container to the screen size and looks
 * up the two text views. setUiBeforShow then fills those views, sets the enter and exit animations
 * and makes the back button dismiss. It therefore relies on onCreateView having run first.
 */
package com.beltaro.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.widget.base.BaseDialog;
import com.beltaro.R;
import com.beltaro.util.DensityUtils;

public class PayErrorDialog extends BaseDialog<PayErrorDialog> {

    private String message;
    private String backText;

    private TextView message_textView;
    private TextView back_button;
    private LinearLayout llMain;

    public PayErrorDialog(Context context, String message, String backText) {
        super(context);
        this.message = message;
        this.backText = backText;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(context, R.layout.dialog_pay_error, null);

        llMain = (LinearLayout) inflate.findViewById(R.id.llMain);
        ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
        // The container is sized to the full screen in pixels, matching the 1f width and height
        // scales set before showing.
        layoutParams.width = DensityUtils.getScreenWidth();
        layoutParams.height = DensityUtils.getScreenHeight();
        llMain.setLayoutParams(layoutParams);

        message_textView = (TextView) inflate.findViewById(R.id.tv_tips);
        back_button = (TextView) inflate.findViewById(R.id.tv_back);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        widthScale(1f);
        heightScale(1f);
        showAnim(new EnterAnimation());
        dismissAnim(new ExitAnimation());

        message_textView.setText(message);
        back_button.setText(backText);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps on the container are consumed with no effect.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认点击没反应是点击无效
            }
        });
    }
}
