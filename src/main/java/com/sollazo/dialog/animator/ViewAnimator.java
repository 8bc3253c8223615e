/*
 * Base class for the dialog animations. playOn builds a fresh AnimatorSet, lets the subclass fill
 * it through setAnimation, then applies the duration and listener and starts it, so setAnimation
 * must only be reached through playOn. Duration and listener stay on the instance between plays.
 */
package com.sollazo.dialog.animator;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * One animation of a view: subclasses fill animatorSet in setAnimation, playOn runs it.
 */
public abstract class ViewAnimator {
    protected long duration = 500;
    protected AnimatorSet animatorSet;
    private Animator.AnimatorListener listener;

    /**
     * Adds the animators for the given view to animatorSet.
     */
    public abstract void setAnimation(View view);

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A new set each time, so an animator reused on every show does not pile up old animators.
     */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        // Set after setAnimation, so it overrides any duration the subclass gave its animators;
        // the default is 500 ms.
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
