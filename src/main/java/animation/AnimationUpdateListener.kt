/*
 * Forwards each animated colour frame to the SpeedLimitView's currentColor, then invalidates it so
 * it redraws.
 */
package animation

import android.animation.ValueAnimator

class AnimationUpdateListener(private val view: SpeedLimitView) : ValueAnimator.AnimatorUpdateListener {


    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The cast only holds if the animator produces Int values, as a colour animator does.
        view.currentColor = valueAnimator.animatedValue as Int
        view.invalidate()
    }
}
