/*
 * Rotates every view in a list from one angle to another by running one 200 ms ObjectAnimator per
 * view on its rotation property. The static start method builds the instance and launches all
 * animators at once, and cancel stops whichever are still in flight. A single running flag is
 * shared by all of them: it is set when animating begins, and it is cleared by cancel or by the
 * end or cancel callback of any one view's animator.
 */
package com.zenberel.delivery.ui.camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ViewRotationAnimator {

    /**
     * Start angle in degrees, applied to every view.
     */
    private final float fromRotation;
    private final float toRotation;
    /**
     * Holds the most recently created animator; cancel only walks the animator list when this is
     * non-null.
     */
    private ObjectAnimator rotationAnimator;
    private RotateAnimation rotateAnimation;
    /**
     * Private copy of the caller's list, so adding or removing views afterwards does not change
     * which views rotate.
     */
    private final List views;
    /**
     * Every started animator, kept so cancel can stop all of them and not just the last one.
     */
    private final List animators = new ArrayList();
    private boolean running;

    private ViewRotationAnimator(final List views, float fromRotation, float toRotation) {
        this.views = new ArrayList(views);
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    /**
     * With an empty list nothing animates, no callback fires, and running stays true until cancel
     * is called.
     */
    public static ViewRotationAnimator start(List views, float fromRotation, float toRotation) {
        ViewRotationAnimator rotationAnimator = new ViewRotationAnimator(views, fromRotation, toRotation);
        rotationAnimator.animateViews();
        return rotationAnimator;
    }

    private void animateViews() {
        // Keeps a second call from starting duplicate animators on the same views.
        if (isRunning()) {
            return;
        }
        running = true;
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            // The animator of every view is kept for cancellation.
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", fromRotation, toRotation);
            animators.add(rotationAnimator);
            // Duration is in milliseconds.
            rotationAnimator.setDuration(200);
            rotationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Any single view finishing clears the flag, even if other views are still
                    // rotating.
                    running = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    running = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

            });
            rotationAnimator.start();
        }
    }

    public void cancel() {
        if (!isRunning()) {
            return;
        }
        // The flag is cleared before the animators are cancelled, and their cancel callbacks then
        // set it false again.
        running = false;
        if (rotationAnimator != null) {
            for (Object animator : animators) {
                ((Animator) animator).cancel();
            }
            // The list is emptied so a later cancel cannot touch animators that are already
            // finished.
            animators.clear();
            rotationAnimator = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

}
