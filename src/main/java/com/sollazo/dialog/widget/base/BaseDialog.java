/*
 * onCreate ties the parts together: it builds the two layers, takes the subclass's view, applies
 * setUiBeforShow and then the size from widthScale and heightScale. All of these read fields that
 * the chained setters fill, so those setters must run before the first show. The animations run on
 * ll_control_height: the show animation starts in onAttachedToWindow, and dismiss delays the real
 * close until the dismiss animation ends.
 */
package com.sollazo.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.sollazo.dialog.animator.ViewAnimator;
import com.sollazo.dialog.listener.OnBtnClickListener;

/**
 * Base of the app's dialogs. The content comes from onCreateView and is set up in setUiBeforShow
 * (both called once, when the dialog is first shown); it sits in a layer that fills the window,
 * sized by widthScale/heightScale, with an optional animation on show and on dismiss. The setters
 * return the dialog itself so calls can be chained.
 * <p>
 * It also holds the parts of a simple alert (title, content, up to three buttons in a row) for the
 * subclasses that build one: they add the parts they use to ll_container in onCreateView.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    /**
     * Screen metrics, read once in the constructor; they are used for the full-screen layer, the
     * scales and dp2px.
     */
    protected DisplayMetrics dm;

    /** Fills the window; a tap on it, outside the content, cancels the dialog when allowed. */
    protected LinearLayout ll_top;
    /** Holds the content; the show and dismiss animations run on it. */
    protected LinearLayout ll_control_height;

    /** Content width as a share of the screen width; 0 wraps the content. */
    private float widthScale = 1;
    /** Content height as a share of the screen height; 0 wraps the content. */
    private float heightScale;
    /**
     * Null means no animation; the same instance is replayed on every show.
     */
    private ViewAnimator showAnim;
    private ViewAnimator dismissAnim;
    /**
     * Mirrors setCanceledOnTouchOutside and is read when ll_top is tapped.
     */
    private boolean cancelOnTouchOutside = true;

    protected LinearLayout ll_container;
    protected TextView tv_title;
    protected TextView tv_content;
    protected LinearLayout ll_btns;
    protected TextView tv_btn_left;
    protected TextView tv_btn_middle;
    protected TextView tv_btn_right;

    /**
     * Defaults of the alert parts, which setUiBeforShow copies into the views.
     */
    protected String title = "温馨提示";
    protected boolean isTitleShow = true;
    protected int titleTextColor = Color.parseColor("#333333");
    protected float titleTextSize_SP = 17;
    protected String content;
    protected int contentTextColor = Color.parseColor("#666666");
    protected float contentTextSize_SP = 15;
    protected int btnNum = 2;
    protected String btnLeftText = "取消";
    protected String btnMiddleText = "确定";
    protected String btnRightText = "确定";
    protected int leftBtnTextColor = Color.parseColor("#666666");
    protected int middleBtnTextColor = Color.parseColor("#333333");
    protected int rightBtnTextColor = Color.parseColor("#333333");
    protected float btnTextSize_SP = 15;
    protected float cornerRadius_DP = 5;
    protected int bgColor = Color.parseColor("#ffffff");
    protected int btnPressColor = Color.parseColor("#e3e3e3");
    private OnBtnClickListener onBtnLeftClickL;
    private OnBtnClickListener onBtnMiddleClickL;
    private OnBtnClickListener onBtnRightClickL;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
        // Has to be called before any content is set, so it is done here and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The alert parts exist from construction on, so subclass setters and onCreateView can use
        // them; only the buttons get their centring here.
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);
        tv_title = new TextView(context);
        tv_content = new TextView(context);
        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        tv_btn_left = new TextView(context);
        tv_btn_left.setGravity(Gravity.CENTER);
        tv_btn_middle = new TextView(context);
        tv_btn_middle.setGravity(Gravity.CENTER);
        tv_btn_right = new TextView(context);
        tv_btn_right.setGravity(Gravity.CENTER);
    }

    /**
     * Builds the content view; called once, before setUiBeforShow.
     */
    public abstract View onCreateView();

    /**
     * Sets the content up before it is first shown. Here: the texts, colours, sizes and clicks of
     * the alert parts (a button without a listener dismisses the dialog).
     */
    public void setUiBeforShow() {
        tv_title.setText(title);
        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
        tv_content.setText(content);
        tv_content.setTextColor(contentTextColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);

        tv_btn_left.setText(btnLeftText);
        tv_btn_middle.setText(btnMiddleText);
        tv_btn_right.setText(btnRightText);
        tv_btn_left.setTextColor(leftBtnTextColor);
        tv_btn_middle.setTextColor(middleBtnTextColor);
        tv_btn_right.setTextColor(rightBtnTextColor);
        tv_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize_SP);
        tv_btn_middle.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize_SP);
        tv_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize_SP);
        // Each button gets its own ButtonClick. The listener is looked up at click time, so
        // setOnBtnClickL may run after this.
        tv_btn_left.setOnClickListener(new ButtonClick(true, false));
        tv_btn_middle.setOnClickListener(new ButtonClick(false, false));
        tv_btn_right.setOnClickListener(new ButtonClick(false, true));
    }

    /**
     * Picks a listener from the two flags: left true for the left button, right true for the right
     * one, and both false for the middle one.
     */
    private class ButtonClick implements View.OnClickListener {
        private final boolean left;
        private final boolean right;

        ButtonClick(boolean left, boolean right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public void onClick(View v) {
            OnBtnClickListener listener = left ? onBtnLeftClickL : right ? onBtnRightClickL : onBtnMiddleClickL;
            if (listener != null) {
                listener.onBtnClick();
            } else {
                // With no listener the click closes the dialog, and it goes through dismiss so the
                // dismiss animation still plays.
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_top = new LinearLayout(context);
        ll_top.setGravity(Gravity.CENTER);
        ll_control_height = new LinearLayout(context);
        ll_control_height.setOrientation(LinearLayout.VERTICAL);
        // Clickable, so taps on the content are consumed here and do not reach ll_top, whose click
        // closes the dialog.
        ll_control_height.setClickable(true);
        ll_control_height.addView(onCreateView());
        ll_top.addView(ll_control_height);
        // The layer gets the full screen size and the window a transparent background, so only the
        // content's own shape and colour show, and ll_top receives the taps beside the content.
        setContentView(ll_top, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });

        // Runs after onCreateView, because it styles views the subclass has just put into the
        // layout.
        setUiBeforShow();

        // A scale of 0 keeps WRAP_CONTENT; any other value takes that share of the screen, so
        // widthScale 0.85 on a 1080 px wide screen gives 918 px. heightScale starts at 0, so by
        // default the height wraps the content and the width fills the screen.
        int width = widthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale);
        int height = heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale);
        // LinearLayout.LayoutParams are used because the parent, ll_top, is a LinearLayout; these
        // replace any earlier params.
        ll_control_height.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each show replays the animation on ll_control_height.
        if (showAnim != null) {
            showAnim.playOn(ll_control_height);
        }
    }

    /**
     * Plays the dismiss animation first, if there is one, and closes when it ends.
     */
    @Override
    public void dismiss() {
        if (dismissAnim != null) {
            // The listener is set on the animator instance before playOn, which adds it to the new
            // set. superDismiss runs only when that set ends, so the window stays up during the
            // animation.
            dismissAnim.listener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    superDismiss();
                }
            }).playOn(ll_control_height);
        } else {
            superDismiss();
        }
    }

    /**
     * Closes the dialog at once, without the dismiss animation.
     */
    public void superDismiss() {
        // Dialog.dismiss, skipping the override above.
        super.dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Kept here because ll_top fills the window: ll_top's click handler reads this field to
        // decide whether a tap beside the content closes the dialog.
        cancelOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        // Unchecked cast. It yields the right type when the subclass declares itself as T, as
        // ConfirmDialog extends BaseDialog<ConfirmDialog> does.
        return (T) this;
    }

    public T heightScale(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    public T showAnim(ViewAnimator showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(ViewAnimator dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    public T titleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return (T) this;
    }

    public T titleTextSize(float titleTextSize_SP) {
        this.titleTextSize_SP = titleTextSize_SP;
        return (T) this;
    }

    public T contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return (T) this;
    }

    public T contentTextSize(float contentTextSize_SP) {
        this.contentTextSize_SP = contentTextSize_SP;
        return (T) this;
    }

    public T btnNum(int btnNum) {
        this.btnNum = btnNum;
        return (T) this;
    }

    /**
     * One text is the middle button's; two are the left and right ones; three are left, right,
     * middle.
     */
    public T btnText(String... btnTexts) {
        // Needs at least one text: an empty call reaches btnTexts[0] and throws
        // ArrayIndexOutOfBoundsException. For example, btnText("No", "Yes") sets the left and
        // right texts and leaves the middle text as it was.
        if (btnTexts.length == 1) {
            btnMiddleText = btnTexts[0];
        } else {
            btnLeftText = btnTexts[0];
            btnRightText = btnTexts[1];
            if (btnTexts.length > 2) {
                btnMiddleText = btnTexts[2];
            }
        }
        return (T) this;
    }

    /**
     * Text size of every button, in sp.
     */
    public T btnTextSize(float btnTextSize_SP) {
        this.btnTextSize_SP = btnTextSize_SP;
        return (T) this;
    }

    /**
     * Listeners in the same order as btnText's texts.
     */
    public void setOnBtnClickL(OnBtnClickListener... onBtnClickLs) {
        // Same rule as btnText: one listener goes to the middle button, two go to left and right,
        // and a third goes to the middle; an empty call throws.
        if (onBtnClickLs.length == 1) {
            onBtnMiddleClickL = onBtnClickLs[0];
        } else {
            onBtnLeftClickL = onBtnClickLs[0];
            onBtnRightClickL = onBtnClickLs[1];
            if (onBtnClickLs.length > 2) {
                onBtnMiddleClickL = onBtnClickLs[2];
            }
        }
    }

    protected int dp2px(float dp) {
        // Adds 0.5 before truncating, to round to the nearest pixel: 45 dp at density 1.5 gives
        // 67.5 + 0.5 = 68.
        return (int) (dp * dm.density + 0.5f);
    }
}
