package gpsfilter

import ai.zalo.kiki.core.data.location.LocationType
import android.location.Location

/**
 * Drops a fix older than the last one let through, and one whose speed changed faster than a car
 * can brake or accelerate since then ([maxAcceleration] m/s each second).
 */
class SpeedChangeFilter(private val maxAcceleration: Float = 10f) {
    private var last: Location? = null

    @Synchronized
    fun accept(location: Location, type: LocationType): Boolean {
        val previous = last
        if (previous != null) {
            val seconds = (location.time - previous.time) / 1000f
            if (seconds < 0) return false
            if (location.hasSpeed() && previous.hasSpeed() &&
                Math.abs(location.speed - previous.speed) > maxAcceleration * Math.max(seconds, 1f)
            ) return false
        }
        last = location
        return true
    }
}
