/*
 * Holds the size range and the last size it applied, and recomputes the size whenever the text,
 * the content width or one of its settings changes. autofit first tries the maximum, then
 * binary-searches between the minimum and maximum using fits. fits measures a single line
 * directly, or wraps the text with a StaticLayout when more lines are allowed. The new size goes
 * to the view in pixels and then to each listener. The isAutofitting flag lets setTextSize tell
 * the helper's own change from a caller's.
 */
package com.beltaro.widget.autofittextview;

import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text size, between a minimum and the view's own (maximum) size, until the
 * text fits the view's width in its maximum number of lines. It refits when the text or the width
 * changes and tells its listeners each size it sets.
 */
public class AutofitHelper {

    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float DEFAULT_PRECISION = 0.5f;

    private final TextView textView;
    private final TextPaint paint;
    private float minTextSize;
    private float maxTextSize;
    /**
     * The search stops once the remaining range is at most this many pixels.
     */
    private float precision = DEFAULT_PRECISION;
    /**
     * Stays 1 unless the view reports a positive max-lines value at creation.
     */
    private int maxLines = 1;
    private boolean enabled = true;
    private boolean isAutofitting = false;
    /**
     * Size in pixels last applied by autofit or setEnabled; a new result is applied only when it
     * differs.
     */
    private float textSize;
    private ArrayList<TextSizeListener> listeners;

    public interface TextSizeListener {
        void onTextSizeChanged(float textSize, float oldTextSize);
    }

    /**
     * Attaches a helper to the view: it starts enabled, with the view's current size as the
     * maximum and 8sp as the minimum. The attribute set and style are taken as they are; no
     * attributes of their own are read.
     */
    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        return new AutofitHelper(view);
    }

    private AutofitHelper(TextView view) {
        textView = view;
        paint = new TextPaint();
        // Sizes are kept in pixels, as getTextSize returns them, and the view's current size is
        // the starting maximum.
        textSize = view.getTextSize();
        maxTextSize = textSize;
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        if (view.getMaxLines() > 0) {
            maxLines = view.getMaxLines();
        }
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refits on every edit, using the view's current width.
                autofit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a width change can alter the fit, so moves and height changes are ignored.
                // This also catches the first layout, when the width goes from 0 to its real
                // value.
                if (right - left != oldRight - oldLeft) {
                    autofit();
                }
            }
        });
    }

    public AutofitHelper addTextSizeListener(TextSizeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                autofit();
            } else {
                // Disabling restores the maximum size at once, without notifying the listeners.
                textSize = maxTextSize;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxTextSize(float size) {
        // The one-argument form takes scaled pixels.
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMaxTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        autofit();
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setMinTextSize(int unit, float size) {
        minTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        autofit();
    }

    public float getPrecision() {
        return precision;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
        autofit();
    }

    public void setMaxLines(int lines) {
        maxLines = lines;
        autofit();
    }

    /**
     * A size set from outside (not by the fit itself) becomes the new maximum.
     */
    public void setTextSize(int unit, float size) {
        if (isAutofitting) {
            return;
        }
        maxTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        autofit();
    }

    private void autofit() {
        if (!enabled || isAutofitting) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is 0, so nothing is done; the layout listener refits
        // once the width is known.
        if (width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        paint.set(textView.getPaint());
        float size = maxTextSize;
        if (!fits(text, size, width)) {
            // Binary search between the minimum and maximum until the gap is under the precision.
            float low = minTextSize;
            float high = maxTextSize;
            // With min 16 px, max 40 px and precision 0.5, the gap goes 24, 12, 6, 3, 1.5, 0.75,
            // 0.375, which is 6 probes. low ends as the largest probed size that fit, or as the
            // minimum if none did.
            while (high - low > precision) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            // The minimum is used even when the text does not fit at it.
            size = low;
        }
        if (size != textSize) {
            float oldTextSize = textSize;
            textSize = size;
            // Set around the call, so that a setTextSize reaching this helper during it is ignored
            // rather than taken as a new maximum.
            isAutofitting = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            isAutofitting = false;
            if (listeners != null) {
                for (TextSizeListener listener : listeners) {
                    listener.onTextSizeChanged(size, oldTextSize);
                }
            }
        }
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.setTextSize(size);
        if (maxLines == 1) {
            // Single line: the text's full advance width must not exceed the content width.
            return paint.measureText(text, 0, text.length()) <= width;
        }
        // Several lines: the text is wrapped at the content width and fits if it needs no more
        // than maxLines lines.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        return layout.getLineCount() <= maxLines;
    }
}
