/*
 * Stand-in for MPAndroidChart's PieChart: written from this app's calls; not the original. Holds
 * the data and centre text the app sets and draws them plainly: the slices clockwise from the
 * top in their data set's colours, the hole, and the centre text. A tap on a slice tells the
 * listener which entry it is; a tap elsewhere tells it nothing is selected.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final RectF oval = new RectF();

    private PieData data;
    private CharSequence centerText = "";
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        setCenterTextSize(12f);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Size in dp.
     */
    public void setCenterTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics()));
    }

    /**
     * Radius of the hole in percent of the chart's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /**
     * Radius of the half-clear ring around the hole in percent of the chart's radius.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Whether a drag turns the chart; this stand-in never turns it.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Whether the x labels are written on the slices; this stand-in never writes them.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float total(List<Entry> entries) {
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        // With no data this stub still draws the hole and the centre text; MPAndroidChart draws
        // only its no-data message.
        if (data != null && data.getDataSet() != null) {
            PieDataSet set = data.getDataSet();
            List<Entry> entries = set.getEntries();
            float total = total(entries);
            if (total > 0) {
                oval.set(cx - r, cy - r, cx + r, cy + r);
                float start = -90f;
                for (int i = 0; i < entries.size(); i++) {
                    float sweep = 360f * entries.get(i).getVal() / total;
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(oval, start, sweep, true, paint);
                    start += sweep;
                }
            }
        }
        paint.setColor(holeColor);
        paint.setAlpha(100);
        canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, paint);
        if (centerText.length() > 0) {
            int width = Math.max(1, (int) (r * 2 * holeRadiusPercent / 100f));
            StaticLayout layout = new StaticLayout(centerText, textPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Every down-up pair selects here, however far the finger moved; MPAndroidChart selects
        // only on a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Finds the slice under the point, measuring the angle clockwise from the top as onDraw lays
     * the slices out, and tells the listener.
     */
    private void select(float x, float y) {
        if (listener == null) {
            return;
        }
        float dx = x - centerX();
        float dy = y - centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        if (data != null && data.getDataSet() != null && distance <= r
                && distance >= r * holeRadiusPercent / 100f) {
            List<Entry> entries = data.getDataSet().getEntries();
            float total = total(entries);
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
            float end = 0;
            for (int i = 0; i < entries.size() && total > 0; i++) {
                end += 360f * entries.get(i).getVal() / total;
                if (angle < end) {
                    Entry e = entries.get(i);
                    // MPAndroidChart also draws the chosen slice pushed out; this stub's onDraw
                    // never marks it.
                    listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
                    return;
                }
            }
        }
        listener.onNothingSelected();
    }
}
