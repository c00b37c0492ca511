package app.overspeed

import ai.zalo.kiki.core.app.logging.startSendActionLogV2
import app.ui.model.AlertType

/**
 * Sends the overspeed action log:
 * - latitude, longitude, speed and timestamp when a location is known
 * - session_id
 * - speed_limit, or -1 when unknown
 * - type
 */
internal suspend fun OverSpeedHandlerImpl.logOverSpeed(alertType: AlertType) {
    startSendActionLogV2(32) {
        // Location fields are only logged when a location is known
        lastLocation?.let { loc ->
            put(loc.latitude, "latitude")
            put(loc.longitude, "longitude")
            // m/s to km/h
            put((loc.speed * 3.6f).toInt(), "speed")
            put(loc.time, "timestamp")
        }

        put(sessionId, "session_id")

        // An unknown speed limit is logged as -1.
        put(speedLimit ?: -1, "speed_limit")

        put(alertType.label, "type")
    }
}
