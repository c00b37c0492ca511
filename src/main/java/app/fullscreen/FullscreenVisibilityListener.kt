/*
 * Keeps FullscreenChromeClient's custom view filling the window: on every system UI visibility
 * change it clears the margins, sets MATCH_PARENT sizes and reapplies the owner's fullscreen
 * flags, so bars the user brought back are hidden again.
 */
package app.fullscreen

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class FullscreenVisibilityListener(private val owner: FullscreenChromeClient) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        val paramsTarget = owner.customView?.layoutParams as FrameLayout.LayoutParams
        paramsTarget.apply {
            bottomMargin = 0
            topMargin = 0
            leftMargin = 0
            rightMargin = 0
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Setting the params again makes the view take up the changed values.
        owner.customView?.layoutParams = paramsTarget

        owner.activity.window.decorView.systemUiVisibility = owner.fullscreenVisibilityFlags
    }
}
