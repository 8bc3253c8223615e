/*
 * A plain TextView with one named setter for its text; it adds no drawing or layout of its own.
 */
package com.beltaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small tag label shown on a product row (the product's label text).
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the string straight to setText, with no formatting or trimming.
     */
    public void setLabelText(String text) {
        setText(text);
    }
}
