package com.sollazo.dialog.c;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on one item of the action sheet (com.sollazo.dialog.e.a_2); the names are those the
 * callers write.
 */
public interface b {
    void a(AdapterView<?> parent, View view, int position, long id);
}
