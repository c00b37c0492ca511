/*
 * Tracks one directions request that is handled by a Google parser stage with a backup stage,
 * under code 15. While the request runs, callers set the query, the coordinates, and each stage's
 * status and latency. They then call endLog, which stamps the overall status and end time and
 * sends the log.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class DirectionLog(actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, 15) {

    var query: String? = null
    var userLat: Double? = null
    var userLong: Double? = null
    var destinationLat: Double? = null
    var destinationLong: Double? = null
    /**
     * The start time is taken when the object is constructed, so the object should be created as
     * the request begins.
     */
    var startTimestamp = System.currentTimeMillis()
    var endTimestamp: Long? = null
    var status: Int? = null
    /**
     * Both stage statuses start at STATUS_DEFAULT (-1) until a caller sets them.
     */
    var parserStatus = STATUS_DEFAULT
    var parserLatency: Long? = null
    var backupStatus = STATUS_DEFAULT
    var backupLatency: Long? = null
    var playPleaseWait = false

    @DirectionStatus
    fun endLog(@DirectionStatus statusCode: Int) {
        // status and endTimestamp are set before sendLog, so both are in place when the content is
        // built.
        status = statusCode
        endTimestamp = System.currentTimeMillis()
        super.sendLog()
    }

    override fun JsonObject.toLogContent() {
        put(status, "status")
        put(parserStatus, "google_parser_status")
        put(parserLatency, "google_parser_latency")
        put(backupStatus, "goong_backup_status")
        put(backupLatency, "goong_backup_latency")
        put("played_tts_please_wait", playPleaseWait)
        put(userLat, "user_lat")
        put(userLong, "user_long")
        put(destinationLat, "destination_lat")
        put(destinationLong, "destination_long")
        put(startTimestamp, "start_timestamp")
        put(endTimestamp, "end_timestamp")
        put(query, "query")
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class DirectionStatus

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_FAIL = 1
        const val STATUS_INTERRUPT = 2
        const val STATUS_DEFAULT = -1
        const val STATUS_NOT_RUN = -2
    }
}
