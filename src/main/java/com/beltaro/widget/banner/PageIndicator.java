/*
 * Receives a page count and the index of the selected page.
 */
package com.beltaro.widget.banner;

public interface PageIndicator {
    void setNum(int num);
    void setSelected(int position);
}
