/*
 * Resizes a view's margin layout parameters from a width and vertical span, each enlarged by
 * header dimensions, then reassigns them.
 */
package app.ui.header

import ai.zalo.kiki.auto.ui.view.HeaderView
import android.view.View
import android.view.ViewGroup

class HeaderLayoutUpdater(
    private val view: View,
    private val width: Int,
    private val header: HeaderView,
    private val top: Int,
    private val bottom: Int
) : Runnable {
    override fun run() {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = width + header.spacing
        // With top 120, bottom 20 and iconSize 24 the height is 124.
        layoutParams.height = top - bottom + header.iconSize
        view.layoutParams = layoutParams
    }
}
