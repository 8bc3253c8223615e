/*
 * Fills the set with three animators that start and end together, because ViewAnimator gives the
 * whole set one duration. The growth starts from the view's pivot, which by default is its centre.
 */
package com.sollazo.dialog.animation.enter;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Default show animation: the dialog fades in while growing from 80% to full size.
 */
public class EnterAnimation extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1));
    }
}
