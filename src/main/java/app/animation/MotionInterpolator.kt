package app.animation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The settings header's motion curve for its close button: the standard easing, fast out and slow in. */
class MotionInterpolator : Interpolator by FastOutSlowInInterpolator()
