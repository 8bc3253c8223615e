/*
 * Callback that BaseDialog runs instead of dismissing when its button is clicked.
 */
package com.sollazo.dialog.listener;

/**
 * Click of one of a dialog's buttons.
 */
public interface OnBtnClickListener {
    void onBtnClick();
}
