/*
 * Frame layout that slides its second child horizontally between 0 and range, which is recomputed
 * as 60% of the width on each size change. Finger drags go through a ViewDragHelper that captures
 * only that child. open, close and toggle go through moveTo, which animates mainLeft. Each
 * position change ends in dispatchDragEvent, which reports the open fraction and derives status
 * from mainLeft. onLayout re-applies mainLeft after every layout pass.
 */
package com.beltaro.widget.residemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单容器: child 0 is the menu, child 1 the main content. Opening slides the main content to
 * the right by 60% of the width and shows the menu under it. Finger dragging works only while
 * setDrag(true).
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        Drag, Open, Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private View mainView;
    private int range;
    /**
     * Left edge of the main view in pixels, kept within 0..range; status and the post-layout
     * position are both derived from it.
     */
    private int mainLeft = 0;
    private boolean dragEnabled = true;
    private Status status = Status.Close;
    private ValueAnimator animator;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the main view between closed and fully open; with width 1000 and range
                // 600, a drag to 750 stays at 600.
                return Math.max(0, Math.min(left, range));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
                dispatchDragEvent();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward fling opens and any leftward fling closes. With no horizontal
                // speed the half-way point decides: at range 600, a release at 301 opens and one
                // at 300 closes.
                if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Turns finger dragging on or off; open/close/toggle keep working.
     */
    public void setDrag(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public Status getStatus() {
        return status;
    }

    public void toggle() {
        if (status == Status.Close) {
            open(true);
        } else {
            close(true);
        }
    }

    public void open(boolean animate) {
        moveTo(range, animate);
    }

    public void close(boolean animate) {
        moveTo(0, animate);
    }

    private void moveTo(int left, boolean animate) {
        // Cancelling first stops an earlier animation from fighting the new one over mainLeft.
        if (animator != null) {
            animator.cancel();
        }
        // Before the first layout there is no width and nothing on screen, so the position is set
        // at once.
        if (!animate || getWidth() == 0) {
            setMainLeft(left);
            return;
        }
        animator = ValueAnimator.ofInt(mainLeft, left);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setMainLeft((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setMainLeft(int left) {
        mainLeft = left;
        if (mainView != null) {
            mainView.offsetLeftAndRight(left - mainView.getLeft());
        }
        dispatchDragEvent();
    }

    private void dispatchDragEvent() {
        // Guards against division by zero before the first size change; mainLeft 300 of range 600
        // reports 0.5.
        float percent = range == 0 ? 0 : mainLeft / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
        Status old = status;
        if (mainLeft == 0) {
            status = Status.Close;
        } else if (mainLeft == range) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }
        // onOpen and onClose fire only on a transition into that status, while onDrag fires on
        // every change.
        if (dragListener != null && old != status) {
            if (status == Status.Open) {
                dragListener.onOpen();
            } else if (status == Status.Close) {
                dragListener.onClose();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 1 is the one that slides and the only one a drag may capture.
        mainView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean wasOpen = status == Status.Open;
        range = (int) (w * 0.6f);
        // An open menu stays fully open at the new width; otherwise the offset is clamped to the
        // new range.
        mainLeft = wasOpen ? range : Math.min(mainLeft, range);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            // super.onLayout puts children back at their layout positions, so the slide offset has
            // to be applied again.
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With dragging off, a closed layout ignores touches, but an open one still lets the
        // finger drag it shut.
        if (!dragEnabled && status == Status.Close) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled && status == Status.Close) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }
}
