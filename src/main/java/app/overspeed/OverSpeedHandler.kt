package app.overspeed

import android.location.Location
import app.floatingbutton2.FloatingButtonMode.Presentation

/**
 * What the speed-limit presenter tells its overspeed handler.
 */
interface OverSpeedHandler {
    suspend fun onSpeedLimitChanged(speedLimit: Int?)
    fun onSpeedLimitUnavailable()
    fun reset()
    fun onOptionSelected(which: Presentation)
    fun onLocationChanged(location: Location)
    fun onStop()
    fun onStart()
}

/**
 * The handler used while the overspeed warning is turned off: it does nothing.
 */
object SpeedLocationHandler : OverSpeedHandler {
    override suspend fun onSpeedLimitChanged(speedLimit: Int?) {}
    override fun onSpeedLimitUnavailable() {}
    override fun reset() {}
    override fun onOptionSelected(which: Presentation) {}
    override fun onLocationChanged(location: Location) {}
    override fun onStop() {}
    override fun onStart() {}
}
