/*
 * setProgress clamps and stores the percent, then asks for a redraw. onDraw fits a square in the
 * view, draws a faint full track and a solid arc over it for the progress, then centres the text.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Investment progress as an open arc (270 degrees, gap at the bottom) with the percentage in the
 * middle. Progress is a whole percent, 0 to 100.
 */
public class ArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 135 is the lower left, and a 270 sweep
     * ends at 45, the lower right.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress = 0;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and sp and converted here, so the text follows the user's font
        // scale.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + strokeWidth;
        float top = (getHeight() - size) / 2 + strokeWidth;
        // The oval is inset by a whole stroke width on each side: a 200x100 view with 12 px
        // strokes draws in 62..138 across and 12..88 down.
        oval.set(left, top, left + size - strokeWidth * 2, top + size - strokeWidth * 2);

        arcPaint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(0xFFFFFFFF);
        // A progress of 40 sweeps 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, arcPaint);

        // Ascent is negative and descent positive, so subtracting their average puts the middle of
        // the text on the centre line.
        float baseline = oval.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), baseline, textPaint);
    }
}
