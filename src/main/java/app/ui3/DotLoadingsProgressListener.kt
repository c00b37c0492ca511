/*
 * Pushes every animated Float frame into the DotLoadings level and invalidates the view; a
 * non-Float animated value throws.
 */
package app.ui3

import ai.zalo.kiki.auto.utils.customview.DotLoadings
import android.animation.ValueAnimator

internal class DotLoadingsProgressListener(val target: DotLoadings) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        target.level = animation.animatedValue as Float
        target.invalidate()
    }
}
