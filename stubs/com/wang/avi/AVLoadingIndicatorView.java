/*
 * Stand-in for the AVLoadingIndicatorView library's loading view: written from this app's calls;
 * not the original. A plain view that draws three dots in the colour given by android:color
 * (grey when none is given).
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(array.getColor(0, Color.GRAY));
        array.recycle();
    }

    /**
     * The three dots are drawn once and stay still, with no animation; the library's view animates
     * its indicator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        float centerY = getHeight() / 2f;
        for (int dot = 0; dot < 3; dot++) {
            canvas.drawCircle(getWidth() * (2 * dot + 1) / 6f, centerY, radius, paint);
        }
    }
}
