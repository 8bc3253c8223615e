/*
 * Builds its four children in code on construction and sizes them all from the titlebar_height
 * dimension. These are square back and action icons padded by a quarter of that height, a centred
 * single-line title, a right-aligned row of actions and a 1 px bottom line. Callers then change
 * the title, the back icon and its click handler and the line, and append actions. onMeasure keeps
 * the bar at that height unless its parent fixes it.
 */
package com.beltaro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltaro.R;

/**
 * 通用标题栏: back icon on the left, title in the middle, action icons on the right and a divider
 * line at the bottom.
 */
public class TitleBar extends RelativeLayout {

    private ImageView leftView;
    private TextView titleView;
    private LinearLayout actionLayout;
    private View divider;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int height = getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        // Quarter-height padding inside each square icon: if titlebar_height is 144 px, the
        // padding is 36 px and the image gets the middle 72 px.
        int padding = height / 4;
        setBackgroundColor(Color.WHITE);

        leftView = new ImageView(context);
        leftView.setImageResource(R.drawable.icon_title_back);
        leftView.setPadding(padding, padding, padding, padding);
        // A square of the bar's height, vertically centred at the left edge.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        // 18 sp, since the one-argument setTextSize takes scaled pixels.
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than in the space between the icons.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        actionParams.addRule(CENTER_VERTICAL);
        actionParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actionLayout, actionParams);

        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        // One pixel high until setDividerHeight changes it.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the layout fixes the height, the bar is titlebar_height high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelOffset(R.dimen.titlebar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /**
     * Height of the bottom line in pixels; 0 hides it.
     */
    public void setDividerHeight(int height) {
        // Changes the layout params that init already attached, so requestLayout is needed for the
        // new height to take effect.
        divider.getLayoutParams().height = height;
        divider.setVisibility(height > 0 ? VISIBLE : GONE);
        divider.requestLayout();
    }

    /**
     * Adds an icon at the right end; actions are kept in the order they are added.
     */
    public void addAction(final ImageButtonAction action) {
        // Uses the same square size and padding as the back icon, so all icons line up.
        int height = getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
        int padding = height / 4;
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.getDrawable());
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Appended at the end of the row, so the first action added is leftmost and is index 0 for
        // getActionView.
        actionLayout.addView(view, new LinearLayout.LayoutParams(height, height));
    }

    public View getActionView(int index) {
        // The index follows the order of addAction; an index outside the row returns null.
        return actionLayout.getChildAt(index);
    }

    /**
     * An icon action of the title bar: the drawable it shows and what a tap does.
     */
    public static abstract class ImageButtonAction {
        private final int drawable;

        public ImageButtonAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }

        /**
         * Called from the icon's click handler, with the icon view as argument.
         */
        public abstract void performAction(View view);
    }
}
