/*
 * Moves the view from one screen height below its place up to it, with translationY running from
 * heightPixels to 0, so it starts off screen wherever it sits.
 */
package com.sollazo.dialog.animation.slideenter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Show animation that slides the dialog up from below the screen.
 */
public class SlideEnterAnimation extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        int height = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", height, 0));
    }
}
