package com.beltaro.widget.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutofitTextView extends TextView implements AutofitHelper.TextSizeListener {


    private AutofitHelper autofitHelper;

    /**
     * TextView's constructor can call the overridden setters below before initHelper runs, which
     * is why they check the helper for null.
     */
    public AutofitTextView(Context context) {
        super(context);
        initHelper(context, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper(context, attrs, defStyle);
    }


    private void initHelper(Context context, AttributeSet attrs, int defStyle) {
        // The view registers itself as listener, so onTextSizeChanged receives every size change
        // the helper makes.
        autofitHelper = AutofitHelper.create(this, attrs, defStyle)
                .addTextSizeListener((AutofitHelper.TextSizeListener) this);

    }

    @Override
    public void setTextSize(int unit, float size) {
        // The view is updated first and the helper is then told the same size, so both hold the
        // same value.
        super.setTextSize(unit, size);
        if (autofitHelper != null){
            autofitHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (autofitHelper != null){
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autofitHelper != null){
            autofitHelper.setMaxLines(maxLines);
        }
    }

    @Override
    public void onTextSizeChanged(float textSize, float oldTextSize){

    }



    /**
     * @param sizeToFit true,启动字体大小适应特性.
     */
    public void setSizeToFit(boolean sizeToFit) {
        // These accessors assume construction has finished; before initHelper the helper is null
        // and they would throw.
        autofitHelper.setEnabled(sizeToFit);
    }

    /**
     * @return - 获取最大字体大小的数值
     */
    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    /**
     * @param size - 最大字体大小的数值
     *
     * 例如：setMaxTextSize(20.0f);
     */
    public void setMaxTextSize(float size) {
        autofitHelper.setMaxTextSize(size);
    }

    /**
     * 设置最大的字体,并且制定单位.
     *
     * @param unit
     *            - 字体的单位如：
     *            {@link TypedValue#COMPLEX_UNIT_PX},
     *            {@link TypedValue#COMPLEX_UNIT_DIP},
     *            {@link TypedValue#COMPLEX_UNIT_SP},
     *            {@link TypedValue#COMPLEX_UNIT_PT},
     *            {@link TypedValue#COMPLEX_UNIT_IN},
     *            {@link TypedValue#COMPLEX_UNIT_MM}.
     * @param size
     *            - 字体大小的数值
     *
     * 例如：setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
     */
    public void setMaxTextSize(int unit, float size) {
        autofitHelper.setMaxTextSize(unit, size);
    }

    /**
     * @return - 获取最小字体大小的数值
     */
    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    /**
     * 设置最小的字体,并且制定单位.
     *
     * @param unit
     *            - the unit of the minTextSize value.
     * @param minTextSize
     *            - 最小字体大小的数值
     *
     * 例如：setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
     * 单位是SP，20是数值。
     */
    public void setMinTextSize(int unit, float minTextSize) {
        autofitHelper.setMinTextSize(unit, minTextSize);
    }

    /**
     *  参数是字体的大小，单位是SP。
     *  setMinTextSize(20);
     *
     * @param minTextSize
     */
    public void setMinTextSize(int minTextSize) {
        // Plain int sizes are read as SP, so setMinTextSize(12) equals
        // setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12).
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }


    /**
     * @return -缩放精度值
     */
    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    /**
     * Set the amount of precision used to calculate the correct text size to
     * fit within its bounds.
     *
     * @param precision
     *            - 缩放精度值
     */
    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

}
