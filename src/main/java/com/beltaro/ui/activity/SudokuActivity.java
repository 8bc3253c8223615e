/*
 * firstInput holds the state between the two drawings. Null means the first drawing is awaited; a
 * value means the confirmation is awaited. A mismatch clears it, so set-up starts over from the
 * first drawing. Only a matching second drawing writes the password and sets the hand status.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.beltaro.BeltaroApp;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.view.SudokoView;

/**
 * Gesture set-up: the gesture is drawn twice and, when both match, saved through LoginPreferences
 * as the password that InputSudokuActivity checks.
 */
public class SudokuActivity extends BaseActivity {
    private SudokoView sudokoView;
    private TextView hintView;
    private String firstInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudoku);
        hintView = (TextView) findViewById(R.id.tv_sudoku_hint);
        sudokoView = (SudokoView) findViewById(R.id.sudoko);
        sudokoView.setOnLockListener(new SudokoView.LockListener() {

            @Override
            public void onComplete(StringBuilder input) {
                // The view is reset before the input is checked, so each drawing starts on an
                // empty grid whatever the outcome.
                sudokoView.reset();
                if (firstInput == null) {
                    firstInput = input.toString();
                    hintView.setText(R.string.str_sudoku_again);
                } else if (firstInput.equals(input.toString())) {
                    LoginPreferences.getInstance().setHandPassword(firstInput);
                    // Status 1 is the value StartActivity also sets before it opens the unlock
                    // screen.
                    BeltaroApp.getInstance().setHandStatus(1);
                    showToast(R.string.str_sudoku_saved);
                    // No result code is set before finishing. Callers learn of success only
                    // through the saved password in LoginPreferences.
                    finish();
                } else {
                    firstInput = null;
                    hintView.setText(R.string.str_sudoku_differ);
                }
            }
        });
    }
}
