/*
 * Shows a dialog at the bottom of the window that slides up into place when attached and slides
 * back down before it is dismissed. An optional view passed in as contentView shrinks to 90% as
 * the dialog opens and grows back as it closes. Overriding dismiss sends every dismissal through
 * startDismissAnimation, which calls superDismiss once the slide-out ends.
 */
package com.sollazo.dialog.animation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sollazo.dialog.animator.ViewAnimator;

/**
 * BottomSlide Dialog 动画  有动画(通过继承自Dialog实现)
 *
 *
 */
public abstract class BottomSlideDialog<T extends BottomSlideDialog<T>> extends AnimatedDialogBase {
    public BottomSlideDialog(Context context, View animateView) {
        super(context);

        this.contentView = animateView;

        // Y runs from 1 to 0 of the view's own height: a 300-pixel-tall panel starts 300 pixels
        // lower and ends at its laid-out place.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // The reverse of the show slide, from 0 to 1 of its own height, so the panel leaves by
        // moving down its full height.
        dismissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

    }

    public BottomSlideDialog(Context context){
        // With a null view, contentView stays null and only the slide plays, with no scaling.
        this(context,null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fills the window and pushes the content to the bottom, using the padding fields from the
        // base class.
        ll_top.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ll_top.setGravity(Gravity.BOTTOM);
        getWindow().setGravity(Gravity.BOTTOM);
        ll_top.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slide-in starts when the dialog's window is attached.
        startShowAnimation();
    }


    @Override
    public void dismiss() {
        startDismissAnimation();
    }

    @Override
    protected ViewAnimator getScaleDownAnimator() {

        if(scaleDownAnimator == null){
            scaleDownAnimator = new ScaleDownAnimator();
        }
        return scaleDownAnimator;
    }

    @Override
    protected ViewAnimator getScaleUpAnimator() {
        if(scaleUpAnimator == null){
            scaleUpAnimator = new ScaleUpAnimator();
        }
        return scaleUpAnimator;
    }

    private ViewAnimator scaleDownAnimator;
    private ViewAnimator scaleUpAnimator;

    private class ScaleDownAnimator extends ViewAnimator{

        @Override
        public void setAnimation(View view) {
            // Both axes go from 1.0 to 0.9 together, so a 400-pixel-wide view ends drawn 360
            // pixels wide.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f);
            animatorSet.playTogether(scaleX,scaleY);
        }
    }

    private class ScaleUpAnimator extends ViewAnimator{
        @Override
        public void setAnimation(View view) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f);
            animatorSet.playTogether(scaleX,scaleY);
        }
    }
}
