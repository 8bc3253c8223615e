/*
 * Lays out a horizontal title bar made of a left icon, a FixedIndicatorView and a right icon, and
 * exposes the three children so callers can fill them. onMeasure and onLayout place the children
 * against the display width read in init rather than the bar's own bounds, with the indicator
 * centered between the icons. statusBarOffset shifts every child down and is added to the measured
 * height.
 */
package com.beltaro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.beltaro.R;

/**
 * 首页切换标题栏
 */
public class HomeTitleBar extends LinearLayout {

    private ImageView leftIcon;

    private ImageView rightIcon;

    private FixedIndicatorView indicatorView;

    private int statusBarOffset;

    private int screenWidth;

    private Drawable logoDrawable;

    public HomeTitleBar(Context context) {
        super(context);
        init(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Screen width is read once here, and later measure and layout passes keep using this
        // value.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        if (Build.VERSION.SDK_INT < 19) {
            statusBarOffset = 0;
        } else {
            statusBarOffset = 0;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        leftIcon = new ImageView(context);
        logoDrawable = getResources().getDrawable(R.drawable.icon_caihang);

        indicatorView = new FixedIndicatorView(context);

        rightIcon = new ImageView(context);

        // Both icons share these params: width is the titlebar_height dimension and height fills
        // the bar, so their measured widths match.
        LayoutParams layoutParams = new LayoutParams(getResources()
                .getDimensionPixelOffset(R.dimen.titlebar_height), LayoutParams.MATCH_PARENT);
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,1f);
        addView(leftIcon, layoutParams);
        addView(indicatorView, layoutParam);
        addView(rightIcon, layoutParams);
    }

    public FixedIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChild(leftIcon, widthMeasureSpec, heightMeasureSpec);

        measureChild(rightIcon, widthMeasureSpec, heightMeasureSpec);

        // The indicator gets the screen width minus four icon widths, leaving a gap of one icon
        // width beside each icon. Example: a 1080 px screen with 144 px icons gives 1080 − 576 =
        // 504 px.
        indicatorView.measure(
                MeasureSpec.makeMeasureSpec(screenWidth - leftIcon.getMeasuredWidth() * 4,
                MeasureSpec.EXACTLY), heightMeasureSpec);

        // Width and height come straight from the parent's specs, with the offset added to the
        // height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec) + statusBarOffset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        leftIcon.layout(0,
                statusBarOffset,
                leftIcon.getMeasuredWidth(),
                leftIcon.getMeasuredHeight() + statusBarOffset);
        // The right icon is anchored to the screen's right edge, not to the r argument.
        rightIcon.layout(screenWidth - rightIcon.getMeasuredWidth(),
                statusBarOffset,
                screenWidth,
                rightIcon.getMeasuredHeight() + statusBarOffset);

        // With the numbers above, the indicator spans 288 to 792, the same 504 px it was measured
        // to, and reaches down to the bar's full height.
        indicatorView.layout(leftIcon.getMeasuredWidth()*2,
                statusBarOffset,
                screenWidth - rightIcon.getMeasuredWidth()*2,
                getMeasuredHeight());
    }

    /**
     * Looks up the platform's status_bar_height dimension in system resources and yields 0 when
     * the id is not found.
     */
    public static int getStatusBarHeight() {
        return getDimensionByName(Resources.getSystem(), "status_bar_height");
    }

    private static int getDimensionByName(Resources res, String name) {
        int result = 0;
        int resourceId = res.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
