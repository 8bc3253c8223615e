/*
 * Scale runs through three keyframes, 1, 1.1 and 0, spread evenly, so with 500 ms the view is
 * largest at 250 ms. Alpha holds at 1 over that first half and then fades with the shrink.
 */
package com.sollazo.dialog.animation.exit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Dismiss animation that swells the dialog a little, then shrinks it away while it fades.
 */
public class BounceExit extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0));
    }
}
