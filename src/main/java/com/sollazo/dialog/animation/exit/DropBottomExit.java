/*
 * Moves the view down by the screen height, which takes it past the bottom from any starting place
 * on the screen. The accelerating interpolator makes it start slowly and end at full speed.
 */
package com.sollazo.dialog.animation.exit;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Dismiss animation that lets the dialog fall, speeding up, out of the bottom of the screen.
 */
public class DropBottomExit extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        int height = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, height));
        animatorSet.setInterpolator(new AccelerateInterpolator());
    }
}
