/*
 * Copies each frame's animated Float into the DotLoadings offset and invalidates it to redraw; the
 * animator must produce Float values.
 */
package app.ui3

import ai.zalo.kiki.auto.utils.customview.DotLoadings
import android.animation.ValueAnimator

internal class DotLoadingsOffsetListener(val target: DotLoadings) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        target.offset = animation.animatedValue as Float
        target.invalidate()
    }
}
