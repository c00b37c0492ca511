/*
 * Accumulates the timing, status and error details of one assistant request as it runs, then
 * serializes them under code 2, with the base class injecting elapsed time. Callers fill the
 * public fields as the request progresses. Only the in-process flag and the retry list are guarded
 * by locks, each by its own monitor. getDataLog echoes the finished JSON to the local log.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2LoggableInjectElapsedTime
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import json.JsonObject

class KikiLogV2(
    actionLogV2: ActionLogV2
): ActionLogV2LoggableInjectElapsedTime(
    actionLogV2,
    2
) {

    var start_time: Long = 0L
    var end_time: Long = 0L
    /**
     * Starts at -1, so an entry that is never given a status does not count as a success;
     * isSuccess accepts only 0.
     */
    var status: Int = -1
    var start_request_timestamp: Long = 0L
    var end_request_timestamp: Long = 0L
    var asr_id: String = ""
    var request_id: String = "-1"
    var is_play_mp3: Boolean = false
    var error_code: Int = 0
    var error_description: String = ""
    private var isInProcess: Boolean = false
    var retry_timestamps: MutableList<Long> = mutableListOf()


    fun updateInProcess() {
        synchronized(this) { isInProcess = true }
    }

    fun isPassedKikiProcess(): Boolean {
        return synchronized(this) { isInProcess }
    }

    /**
     * Locks on the list itself, the same monitor that toLogContent holds while reading it.
     */
    fun onRetry(retryCount: Int, timestamp: Long) {
        synchronized(retry_timestamps) {
            retry_timestamps.add(timestamp)
        }
    }

    val isSuccess: Boolean
        get() = status == 0


    override fun JsonObject.toLogContent() {


        put(status, "status")
        put(start_request_timestamp, "start_request_timestamp")
        put(end_request_timestamp, "end_request_timestamp")
        put(asr_id, "asr_id")
        put(request_id, "request_id")
        put("is_play_mp3", is_play_mp3)
        put(error_code, "error_code")
        put(error_description, "error_description")
        put(start_time, "start_time")
        put(end_time, "end_time")

        synchronized(retry_timestamps) {
            // Builds a text form rather than a JSON array: timestamps 100 and 250 give "[100, 250,
            // ", which is trimmed to "[100, 250]"; an empty list gives "[]".
            val retryTimestampsStr = StringBuilder("[")
            retry_timestamps.forEach {
                retryTimestampsStr.append(it)
                retryTimestampsStr.append(", ")
            }
            val trimmed = StringBuilder(retryTimestampsStr.removeSuffix(", "))
            trimmed.append("]")
            put(trimmed.toString(), "retry_timestamps")
        }
    }

    override fun getDataLog(): JsonObject {
        val dataLog: JsonObject = super.getDataLog()

        handleLogging("[KIKI]: ${dataLog.toString(2)}")
        return dataLog
    }


}
