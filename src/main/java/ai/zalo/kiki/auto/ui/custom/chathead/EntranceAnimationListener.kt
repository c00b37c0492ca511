/*
 * Plays the chat-head layout's entrance animation once, on the observed view's first layout pass.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

import android.view.View
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Once the observed view has been laid out, slides and scales [layout] into place.
 * */
class EntranceAnimationListener(private val layout: FrameLayout) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so later layout passes don't replay the animation.
        view.removeOnLayoutChangeListener(this)
        val h = view.height
        layout.apply {
            scaleY = 0.8f
            pivotY = 0f
            // The layout starts at 80% height, pinned at the top, and shifted down by a fifth of
            // the view's height, e.g. 100 px for a 500 px view.
            translationY = h * 0.2f
            animate()
                .alpha(1f)
                .scaleY(1f)
                .translationY(0f)
                .setInterpolator(FastOutSlowInInterpolator())
        }
    }
}
