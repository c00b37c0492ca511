/*
 * Holds one location sample and writes it into a log JSON object under fixed keys.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import json.JsonObject

data class RouteData(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val speed: Int,
    val gpsType: String,
    val bearing: Float = 0f,
    private val timestamp: Long,
) {
    /**
     * Writes into the caller's object so these keys sit beside the caller's own, and this is the
     * only place the private timestamp is read.
     */
    fun putData(data: JsonObject) {
        data.put(latitude, "latitude")
        data.put(longitude, "longitude")
        data.put(accuracy, "accuracy")
        data.put(speed, "speed")
        data.put(timestamp, "timestamp")
        data.put(gpsType, "gps_type")
        data.put(bearing, "bearing")
    }
}
