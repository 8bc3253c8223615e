/*
 * Mirror of SlideEnterAnimation: translationY runs from 0 to the screen height, for example 0 to
 * 1920 px, so the view ends fully below the screen.
 */
package com.sollazo.dialog.animation.slideexit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Dismiss animation that slides the dialog back down below the screen.
 */
public class SlideExitAnimation extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        int height = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, height));
    }
}
