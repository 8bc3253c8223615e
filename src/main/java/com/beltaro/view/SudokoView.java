/*
 * Touch events add dot indexes 0 to 8 to selected in the order the dots are reached. onDraw paints
 * every dot, a line between consecutive selected dots and, during a drag, a line from the last one
 * to the finger. The geometry is worked out from the current size on each call: the grid is the
 * largest centred square, split into three by three cells. On release, the indexes are turned into
 * the digits 1 to 9 and passed to the listener.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 手势密码: a 3x3 grid of dots numbered 1 to 9 row by row. A drag links the dots it passes over,
 * each at most once; when the finger lifts, the listener gets the linked dots as a string of
 * digits (e.g. "1235789"). The drawn pattern stays until reset() or the next drag.
 */
public class SudokoView extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexes of the linked dots, in order and without repeats; their order is the pattern.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();
    private LockListener lockListener;
    /**
     * Latest finger position, used for the line that follows the finger.
     */
    private float touchX;
    private float touchY;
    /**
     * True from a press until its release, which is while that trailing line is drawn.
     */
    private boolean drawing = false;

    public SudokoView(Context context) {
        this(context, null);
    }

    public SudokoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(0xFF36B8C9);
    }

    public void setOnLockListener(LockListener listener) {
        this.lockListener = listener;
    }

    /**
     * Clears the drawn pattern so a new one can be drawn.
     */
    public void reset() {
        selected.clear();
        drawing = false;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3. In a 300x400 view the cell is 100, so
        // dot 4 sits at (150, 200), with the grid pushed down by 50.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (index / 3 + 0.5f);
    }

    private float radius() {
        // Dots are drawn with a radius of a sixth of a cell but hit within a third, so the touch
        // target is twice the drawn dot.
        return cellSize() / 6;
    }

    /**
     * The dot under the point (within a third of a cell of its centre), or -1.
     */
    private int dotAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            // Comparing squared distances avoids a square root: a third of a cell, squared, is
            // cellSize squared over 9.
            if (dx * dx + dy * dy <= cellSize() * cellSize() / 9) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(selected.contains(i) ? 0xFF36B8C9 : 0xFFCCCCCC);
            canvas.drawCircle(centerX(i), centerY(i), radius(), dotPaint);
        }
        // Each consecutive pair in selected is joined, so a pattern of n dots draws n - 1 lines.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag starts a new pattern.
                selected.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                drawing = true;
                // Only a dot under a reported touch point is linked; dots lying between two linked
                // ones are not added on their own.
                int dot = dotAt(touchX, touchY);
                if (dot >= 0 && !selected.contains(dot)) {
                    selected.add(dot);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!selected.isEmpty()) {
                    StringBuilder input = new StringBuilder();
                    for (int index : selected) {
                        // Index 0 becomes the digit 1, so the top row reads 1, 2, 3.
                        input.append(index + 1);
                    }
                    if (lockListener != null) {
                        // The listener gets the builder itself, not a String.
                        lockListener.onComplete(input);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the pattern without calling the listener.
                reset();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the moves and the release of the gesture coming to
        // this view.
        return true;
    }

    public interface LockListener {
        void onComplete(StringBuilder input);
    }
}
