/*
 * Checks the DragLayout's status on every touch. While it is not Close, interception takes every
 * event before any child sees it, and onTouchEvent consumes each one, closing the menu with
 * animation when the finger lifts. Until setDragLayout is called it behaves as a plain
 * RelativeLayout.
 */
package com.beltaro.widget.residemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 主内容布局 of a DragLayout: while the menu is not closed, its own children get no touches and a
 * tap on it closes the menu.
 */
public class MainContentLayout extends RelativeLayout {

    private DragLayout dragLayout;

    public MainContentLayout(Context context) {
        super(context);
    }

    public MainContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLayout != null && dragLayout.getStatus() != DragLayout.Status.Close) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLayout != null && dragLayout.getStatus() != DragLayout.Status.Close) {
            // Only the lift closes the menu, so earlier events in the gesture are consumed without
            // effect.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
