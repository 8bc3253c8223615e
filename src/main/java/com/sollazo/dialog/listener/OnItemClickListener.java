/*
 * Receives the same four arguments that ActionSheetDialog's ListView passes to its own item click
 * listener.
 */
package com.sollazo.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on one item of the action sheet (ActionSheetDialog).
 */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
