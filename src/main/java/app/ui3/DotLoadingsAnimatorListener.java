/*
 * Drives a DotLoadings view through a queue of target levels. Each time an animation it listens to
 * ends, it takes the next queued level, animates the view's level toward it and re-attaches itself
 * so the chain goes on until the queue is empty. With the queue empty, it starts an endless pulse
 * if the view is active and otherwise stops the loading. Cancelling clears the queue, so pending
 * levels are dropped.
 */
package app.ui3;

import ai.zalo.kiki.auto.utils.customview.DotLoadings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;

public final class DotLoadingsAnimatorListener extends AnimatorListenerAdapter {
    public final DotLoadings loadings;
    /**
     * Levels waiting to be animated, oldest first; every access in this class locks on the deque
     * except the quick emptiness check in onAnimationEnd.
     */
    public final ArrayDeque<Float> pendingValues = new ArrayDeque<>();

    public DotLoadingsAnimatorListener(DotLoadings dotLoadings) {
        this.loadings = dotLoadings;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        super.onAnimationCancel(animator);
        // Android calls onAnimationEnd after onAnimationCancel, so clearing here sends that end
        // callback straight to the pulse-or-stop branch instead of chaining a queued level.
        synchronized (this.pendingValues) {
            this.pendingValues.clear();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        float nextLevel;
        Intrinsics.checkNotNullParameter(animator, "animation");
        super.onAnimationEnd(animator);
        if (!this.pendingValues.isEmpty()) {
            synchronized (this.pendingValues) {
                ArrayDeque<Float> pendingQueue = this.pendingValues;
                // The queue may have been emptied between the unlocked check and taking the lock,
                // so an empty queue here ends the callback without starting anything.
                Object next = pendingQueue.isEmpty() ? null : pendingQueue.removeFirst();
                if (next == null) {
                    return;
                }
                nextLevel = ((Number) next).floatValue();
            }
            DotLoadings dotLoadings = this.loadings;
            // Animates from the view's current level to the dequeued one, for example from 0.2 to
            // 0.8 over 300 ms with acceleration.
            ValueAnimator levelAnimator = ValueAnimator.ofFloat(new float[]{dotLoadings.level, nextLevel});
            DotLoadings updateTarget = this.loadings;
            levelAnimator.setInterpolator(new AccelerateInterpolator());
            levelAnimator.setDuration(300);
            levelAnimator.addUpdateListener(new DotLoadingsAnimationListener(updateTarget));
            dotLoadings.animator = levelAnimator;
            ValueAnimator valueAnimator = this.loadings.animator;
            if (valueAnimator != null) {
                // Adding this listener to the new animator is what makes its end pull the
                // following queued level.
                valueAnimator.addListener(this);
            }
            ValueAnimator nextAnimator = this.loadings.animator;
            if (nextAnimator != null) {
                nextAnimator.start();
                return;
            }
            return;
        }
        DotLoadings dotLoadings = this.loadings;
        if (dotLoadings.active) {
            // Loops from 0.1 to 0.3 and back without end (repeat count -1, repeat mode 2
            // reverses); this listener is not attached to it here, so the pulse does not feed the
            // queue.
            ValueAnimator pulseAnimator = ValueAnimator.ofFloat(new float[]{0.1f, 0.3f});
            pulseAnimator.setDuration(300);
            pulseAnimator.setInterpolator(new OvershootInterpolator());
            pulseAnimator.setRepeatCount(-1);
            pulseAnimator.setRepeatMode(2);
            pulseAnimator.addUpdateListener(new DotLoadingsOffsetListener(dotLoadings));
            pulseAnimator.start();
            dotLoadings.animator = pulseAnimator;
            return;
        }
        // Reached only when nothing is queued and the view is not active.
        dotLoadings.stopLoading();
    }
}
