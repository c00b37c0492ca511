package gpsfilter

import ai.zalo.kiki.core.data.location.LocationType
import android.location.Location

/**
 * Lets a fix through unless a native GPS fix came within [timeWindowMs] and this one is from
 * another source, or it lies farther from the last accepted fix than a car could travel: a jump
 * faster than [locationDifferenceThresholdKm] km/h.
 */
class GpsFilter(
    private val timeWindowMs: Long,
    private val locationDifferenceThresholdKm: Long = Long.MAX_VALUE,
) {
    private var lastNativeTime: Long? = null
    private var lastAccepted: Location? = null

    @Synchronized
    fun accept(location: Location, type: LocationType): Boolean {
        val nativeTime = lastNativeTime
        if (type == LocationType.NATIVE) {
            lastNativeTime = location.time
        } else if (nativeTime != null && location.time - nativeTime < timeWindowMs) {
            return false
        }
        val previous = lastAccepted
        if (previous != null) {
            val hours = (location.time - previous.time) / 3_600_000.0
            val km = previous.distanceTo(location) / 1000.0
            if (hours > 0 && km / hours > locationDifferenceThresholdKm) return false
        }
        lastAccepted = location
        return true
    }
}
