/*
 * Web view that decides on every move event whether its parent may intercept. It blocks
 * interception on down, then allows it only while the finger moves down and the page cannot scroll
 * further up. The page therefore returns to its top before the parent takes the drag.
 */
package com.beltaro.widget.doublescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Second page of a ParentScrollView: the page scrolls itself while it can, and lets the parent
 * take a downward drag once it is back at its top (to return to page one).
 */
public class ChildWebView extends WebView {

    private float lastY;

    public ChildWebView(Context context) {
        super(context);
    }

    public ChildWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildWebView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // A drag down (finger moving down) with the page at its top goes to the parent.
                boolean down = ev.getY() > lastY;
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(!down || canScrollVertically(-1));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
