/*
 * Pull-to-refresh header whose inner layout starts at height 0. Callers grow the layout with
 * setVisiableHeight as the user pulls, and switch the display with setState. Moving between normal
 * and ready flips the arrow with rotate animations. During refresh the arrow is replaced by a
 * progress bar. The view does not track touches itself; height and state come only from its
 * caller.
 */
package com.beltaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltaro.R;

public class XListViewHeader extends LinearLayout {

    private LinearLayout headerView;
    private ImageView arrowView;
    private TextView hintView;
    private ProgressBar progressBar;

    /**
     * Each arrow flip lasts 180 ms.
     */
    private final int animDuration = 180;

    /**
     * The header starts in STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and
     * changes nothing.
     */
    private int state = 0;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;


    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(headerView, lp);
        // BOTTOM gravity places the inner layout at the bottom edge of this container.
        setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Turns the arrow from 0 to -180 degrees about its centre; fillAfter keeps it pointing the
        // other way after the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateUpAnimation.setDuration(animDuration);
        rotateUpAnimation.setFillAfter(true);

        // Turns the arrow from -180 back to 0 about its centre, undoing the upward turn.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(animDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 设置显示状态
     */
    public void setState(int state) {
        // Repeated calls with the same state return here, so animations are not restarted while
        // the user keeps pulling.
        if (state == this.state) {
            return;
        }

        if (state == STATE_REFRESHING) {
            // The animation is cleared before hiding the arrow, because fillAfter would otherwise
            // keep its rotated pose for the next time it is shown.
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // this.state still holds the previous state at this point. From READY the arrow
                // turns back down; from REFRESHING any leftover transform is cleared.
                if (this.state == STATE_READY) {
                    arrowView.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;

            case STATE_READY:
                if (this.state != STATE_READY) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;

            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default: // do nothing
                break;
        }
        // The new state is stored only after the switch, because each case compares against the
        // previous value.
        this.state = state;
    }

    /**
     * 设置显示高度
     */
    public void setVisiableHeight(int height) {
        // A negative height is clamped, so an overshoot such as -20 becomes 0 and the header is
        // fully collapsed.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    /**
     * @return 获取下拉刷新view的高度
     */
    public int getVisiableHeight() {
        // getHeight gives the height from the last layout pass, so right after setVisiableHeight
        // it can still show the old value until layout runs again.
        return headerView.getHeight();
    }


}
