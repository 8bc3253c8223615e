/*
 * Stand-in for the shizhefei view library's colour slide bar: written from
 * this app's calls; not the original. A bar of one colour and height drawn under the selected tab
 * of a FixedIndicatorView.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorSlideBar {

    private final Paint paint = new Paint();
    private final int height;

    public ColorSlideBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /**
     * Draws the bar along the bottom of the tab that spans left to right.
     */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
