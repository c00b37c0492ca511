package app.chathead.tasks

import speedlimit.SpeedLimitViewDelegate

/**
 * The floating button's view handed to its speed-limit presenter.
 */
class FabSpeedLimitCallbacks(
    val fabPresenter: FABPresenter,
    view: MediaHandler,
) : SpeedLimitViewDelegate(view) {

    override fun setControlsEnabled(enable: Boolean, isNavigating: Boolean) {
        view.setControlsEnabled(enable, isNavigating)
    }
}
