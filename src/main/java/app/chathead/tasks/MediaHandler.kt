package app.chathead.tasks

import speedlimit.SpeedLimitView

/**
 * The floating button as its presenter sees it: the speed-limit screen, plus showing, hiding, size
 * and opacity of the button.
 */
interface MediaHandler : SpeedLimitView {

    /** The button's size in pixels at 100%. */
    val baseSize: Int

    fun show()

    fun hide()

    /** Opacity in percent (0-100). */
    fun updateOpacity(opacity: Int)

    /** Size in pixels. */
    fun setSize(size: Int)

    override fun setControlsEnabled(enabled: Boolean, showLabel: Boolean)
}
