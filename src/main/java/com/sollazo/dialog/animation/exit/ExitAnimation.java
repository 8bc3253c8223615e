/*
 * Fills the set with a fade from 1 to 0 and a shrink of both scales from 1 to 0.8, all played
 * together. The view ends invisible at 80% size, not at zero.
 */
package com.sollazo.dialog.animation.exit;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * Default dismiss animation: the reverse of EnterAnimation, fading out while shrinking to 80%.
 */
public class ExitAnimation extends ViewAnimator {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f));
    }
}
