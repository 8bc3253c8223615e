/*
 * Spreads the adapter's stops across the width, one equal segment each, with a line from the first
 * stop's centre to the last. The adapter is read for count, icon, title and colour on every draw
 * and tap. position only picks which icon is drawn selected. A touch acts only when the finger
 * lifts: it snaps to the closest stop centre, sets it and then notifies the listener.
 */
package com.beltaro.widget.sliderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 阶段进度条: a line through the adapter's stops, each drawn with its icon and its title under
 * it. The current stop's icon is in the selected state; a tap picks the nearest stop and tells the
 * listener.
 */
public class GBSlideBar extends View {

    /**
     * State sets for each stop's StateListDrawable: selected for the current stop, empty for the
     * rest.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_NORMAL = {};

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private SliderBarAdapter adapter;
    private OnSliderChangeListener listener;
    private int position = 0;

    public GBSlideBar(Context context) {
        this(context, null);
    }

    public GBSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0x80FFFFFF);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(SliderBarAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setOnSliderChangeListener(OnSliderChangeListener listener) {
        this.listener = listener;
    }

    private float iconSize() {
        return 16 * density;
    }

    /**
     * Each stop sits in the middle of an equal share of the width, so its title has room.
     */
    private float stopX(int index) {
        // A 400-pixel content width with 4 stops gives 100-pixel segments, so stop 0 sits 50 past
        // the left padding and stop 3 sits 350 past it.
        float segment = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) adapter.getCount();
        return getPaddingLeft() + segment * (index + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the icon, an 8dp gap and one text line (ascent is negative, hence the minus),
        // plus padding; width takes what the parent offers.
        int height = (int) (iconSize() + 8 * density - textPaint.ascent() + textPaint.descent())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        float half = iconSize() / 2;
        float lineY = getPaddingTop() + half;
        // With a single stop the line starts and ends at the same point.
        canvas.drawLine(stopX(0), lineY, stopX(count - 1), lineY, linePaint);
        for (int i = 0; i < count; i++) {
            float x = stopX(i);
            StateListDrawable drawable = adapter.getDrawable(i);
            drawable.setState(i == position ? STATE_SELECTED : STATE_NORMAL);
            // The icon is a square of iconSize centred on the stop and on the line.
            drawable.setBounds((int) (x - half), (int) (lineY - half), (int) (x + half), (int) (lineY + half));
            drawable.draw(canvas);
            textPaint.setColor(adapter.getColor(i));
            // The baseline sits 8dp below the icon, lowered by the text ascent, so the text top
            // begins right after the gap.
            canvas.drawText(adapter.getTitle(i), x, lineY + half + 8 * density - textPaint.ascent(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < adapter.getCount(); i++) {
                // Strict less-than keeps the lower index on a tie, so a tap exactly between two
                // stops picks the left one.
                if (Math.abs(stopX(i) - event.getX()) < Math.abs(stopX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            setPosition(nearest);
            if (listener != null) {
                listener.onPositionSelected(nearest);
            }
        }
        // Consumes the whole gesture so that the lift arrives here.
        return true;
    }
}
