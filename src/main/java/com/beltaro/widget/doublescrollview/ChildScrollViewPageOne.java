/*
 * Scroll view that decides on every move event whether its parent may intercept the gesture. It
 * blocks interception on down, then allows it only while the finger moves up and the view cannot
 * scroll further down. The content is therefore fully scrolled before the parent takes over.
 */
package com.beltaro.widget.doublescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * First page of a ParentScrollView: it scrolls itself while it can, and lets the parent take an
 * upward drag once it is at its bottom (to move on to the web page).
 */
public class ChildScrollViewPageOne extends ScrollView {

    private float lastY;

    public ChildScrollViewPageOne(Context context) {
        super(context);
    }

    public ChildScrollViewPageOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildScrollViewPageOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Blocking at down keeps the parent from grabbing the gesture before any direction
                // is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag up (finger moving up) with the page at its bottom goes to the parent.
                boolean up = ev.getY() < lastY;
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(!up || canScrollVertically(1));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
