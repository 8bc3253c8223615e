/*
 * setProgress clamps and stores the value, then requests a redraw. onDraw fits the largest centred
 * square, draws a faint full ring, then the solid progress arc over it starting from twelve
 * o'clock, then the percentage text in the centre.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Investment progress as a full ring with the percentage in the middle. Progress is in hundredths
 * of a percent, 0 to 10000 (7500 shows 75.0%).
 */
public class FirstRoundProgressBar extends View {

    private static final int MAX = 10000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress = 0;

    public FirstRoundProgressBar(Context context) {
        this(context, null);
    }

    public FirstRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 5 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The inset is half a stroke, because a stroke straddles its path; this way the ring's
        // outer edge touches the square.
        float left = (getWidth() - size) / 2 + strokeWidth / 2;
        float top = (getHeight() - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        ringPaint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFFFFFF);
        // -90 degrees is twelve o'clock on the clockwise canvas. A value of 3333 sweeps 360 * 3333
        // / 10000, about 120 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);

        float baseline = oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        // Hundredths become a percent with one decimal: 3333 is 33.33, shown as 33.3%. Locale.US
        // keeps the decimal point a dot on every device.
        canvas.drawText(String.format(Locale.US, "%.1f%%", progress / 100f), oval.centerX(), baseline, textPaint);
    }
}
