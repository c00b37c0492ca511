/*
 * Adds a toast view to an activity's decor view, centred at the bottom and 32 dp above the edge.
 * The decor view is cast to `ViewGroup`, which throws if it is not one.
 */
package app.effect

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

class ViewAdder(val decorView: View) : (View) -> Unit {
    override fun invoke(view: View) {
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // At density 2.5 the margin is 80 px.
            bottomMargin = (32 * view.context.resources.displayMetrics.density).toInt()
        }

        (decorView as ViewGroup).addView(view, layoutParams)
    }
}
