/*
 * Moves the view from one screen height above its place down to it, with a bounce at the end; on a
 * 1920 px high screen translationY runs from -1920 to 0.
 */
package com.sollazo.dialog.animation.enter;

import android.view.View;
import android.view.animation.BounceInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Show animation that drops the dialog in from above the screen and lets it bounce to its place.
 */
public class DropTopEnter extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        // The view is not measured yet when the dialog opens, so the screen height is the
        // distance.
        int height = view.getResources().getDisplayMetrics().heightPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -height, 0));
        animatorSet.setInterpolator(new BounceInterpolator());
    }
}
