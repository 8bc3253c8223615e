/*
 * Base for dialogs that play an entry and exit animation and ignore touches and the back key while
 * either runs. Subclasses set contentView and the two Animation objects and supply the scale
 * animators. startShowAnimation runs showAnimation on ll_control_height and the entering animator
 * on contentView; startDismissAnimation runs the exit pair and calls superDismiss only after
 * dismissAnimation ends. The animatingIn and animatingOut flags link the animation listeners to
 * dispatchTouchEvent and onBackPressed.
 */
package com.sollazo.dialog.animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sollazo.dialog.animator.ViewAnimator;
import com.sollazo.dialog.widget.base.BaseDialog;

public abstract class AnimatedDialogBase<T extends AnimatedDialogBase<T>> extends BaseDialog {
    protected View contentView;
    protected Animation showAnimation;
    protected Animation dismissAnimation;

    protected boolean animatingIn;
    protected boolean animatingOut;

    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;

    public AnimatedDialogBase(Context context) {
        super(context);
    }


    /**
     * In milliseconds; applied to both Animation objects and both ViewAnimators, so one value
     * keeps the slide and the scale in step.
     */
    protected long animDuration = 350; // 动画时长

    protected void startShowAnimation() {

        if (showAnimation != null) {
            showAnimation.setDuration(animDuration);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Cleared again in onAnimationEnd; while it is true, touches are consumed and
                    // back presses are ignored.
                    animatingIn = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingIn = false;

                }
            });
            ll_control_height.startAnimation(showAnimation);
        }

        if (contentView != null) {
            if (getScaleDownAnimator() != null) {
                // The subclass's animator is kept in a private field and given the same duration
                // before it plays on contentView.
                scaleDownAnimator = getScaleDownAnimator();
            }
            scaleDownAnimator
                    .setDuration(animDuration)
                    .playOn(contentView);
        }

    }

    protected void startDismissAnimation() {
        if (dismissAnimation != null) {
            dismissAnimation.setDuration(animDuration);
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingOut = false;
                    // Dismissal waits for the exit animation. Without a dismissAnimation, the else
                    // branch dismisses at once and the flags are never raised.
                    superDismiss();
                }
            });
            ll_control_height.startAnimation(dismissAnimation);
        } else {
            superDismiss();
        }

        if (contentView != null) {
            if (getScaleUpAnimator() != null) {
                scaleUpAnimator = getScaleUpAnimator();
            }
            scaleUpAnimator
                    .setDuration(animDuration)
                    .playOn(contentView);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (animatingOut || animatingIn) {
            // Returning true consumes the event, so no view in the dialog receives it
            // mid-animation.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        if (!animatingOut && !animatingIn) {
            super.onBackPressed();
        }
    }

    protected abstract ViewAnimator getScaleDownAnimator();

    protected abstract ViewAnimator getScaleUpAnimator();

    private ViewAnimator scaleDownAnimator;
    private ViewAnimator scaleUpAnimator;
}
