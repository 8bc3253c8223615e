/*
 * Draws a centred row of equal circles sized in density-independent units. setNum changes the
 * count and asks for a new measure, while setSelected only repaints. onMeasure and onDraw use the
 * same width formula, so the row fits the measured box.
 */
package com.beltaro.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one a banner page; the current page's dot is filled white, the others grey.
 */
public class DotView extends View implements PageIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num = 0;
    private int selected = 0;
    private final float radius;
    private final float spacing;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    @Override
    public void setNum(int num) {
        this.num = num;
        requestLayout();
        invalidate();
    }

    @Override
    public void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is num diameters plus num-1 gaps. At density 2, three dots give 3*12 + 2*16 = 68
        // pixels before padding, and zero dots give zero because the gap count is clamped.
        int width = (int) (num * radius * 2 + Math.max(0, num - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = num * radius * 2 + Math.max(0, num - 1) * spacing;
        // Starts at the centre of the first dot so the row is centred in the actual width, which
        // may differ from the measured one.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < num; i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80CCCCCC);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
