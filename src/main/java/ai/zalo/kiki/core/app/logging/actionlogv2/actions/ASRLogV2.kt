/*
 * Collects the measurements of one listening session and writes them as JSON when the entry is
 * serialised. The timing, text, network and microphone values are public vars written directly by
 * the code that runs the session. The list-valued extras (info lines, text timestamps and error
 * codes) are appended through methods that lock each list. toLogContent takes the same locks while
 * it copies them, so appends from other threads cannot interleave with the copy.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2LoggableInjectElapsedTime
import android.location.Location
import json.JsonArray
import json.JsonObject

/**
 * The ASR log entry (action code 1) of one listening session; its fields are set by the recorder,
 * the streaming socket and the presenter while the session runs, and read when it is sent.
 */
class ASRLogV2(
    actionLogV2: ActionLogV2
) : ActionLogV2LoggableInjectElapsedTime(actionLogV2, ActionLogV2.ASR_ACTION_CODE) {

    /**
     * This is wall-clock time at construction. Every field that is never set is written with its
     * default as it stands: for example -1 for status, 0 for end_time and -1.0 for network_health.
     */
    var start_time: Long = System.currentTimeMillis()
    var end_time: Long = 0L
    var status: Int = -1
    var error_code: Int = 0
    var error_description: String = ""
    var asr_id: String = ""
    var asr_type: String = ""
    var final_text: String = ""
    var final_text_type: Int = -1
    var text_at_vad_trigger: String = ""
    var network_health: Double = -1.0
    var location: Location? = null
    var domain_ip_from_dns: String = ""
    var has_audio_data: Boolean = false
    /**
     * Null is written to the log as -1.
     */
    var record_valid_data_time: Long? = null
    var start_connect_time: Long = 0L
    var start_record_time: Long = 0L
    var start_send_data: Long = 0L
    var sent_bytes: Int = 0
    var sent_packages: Int = 0
    var cached_bytes: Int = 0
    var mic_in_use: String = ""
    var mics_available: List<String> = emptyList()
    var retrySeq: List<Double> = emptyList()
    /**
     * Unlike the other lists this one is nullable, and null is written as an empty array.
     */
    var retryTimestamp: MutableList<Long>? = mutableListOf()
    var vadOfflineLog: Pair<String, String>? = null

    /**
     * These stay null until their setters run, and put then receives the null unchanged.
     */
    private var vad_supported: Boolean? = null
    private var android_box: Boolean? = null
    private val asrTextTimestamps = mutableListOf<Long>()
    private val asrErrorCodes = mutableListOf<Triple<String, Int, String>>()
    private val infoLogs = mutableListOf<String>()
    private var isInProcess = false

    fun set_vad_supported(supported: Boolean) {
        vad_supported = supported
    }

    fun set_android_box(isAndroidBox: Boolean) {
        android_box = isAndroidBox
    }

    /**
     * Each append locks only its own list, so appends to different lists never wait on each other.
     */
    fun addInfoLog(log: String) {
        synchronized(infoLogs) { infoLogs.add(log) }
    }

    fun addAsrTextTimestamp(timestamp: Long) {
        synchronized(asrTextTimestamps) { asrTextTimestamps.add(timestamp) }
    }

    fun addAsrErrorCode(source: String, errorCode: Int, message: String) {
        synchronized(asrErrorCodes) { asrErrorCodes.add(Triple(source, errorCode, message)) }
    }

    /**
     * Locks the entry itself rather than any list, so it does not wait on the appends above.
     */
    fun updateInProcess() {
        synchronized(this) { isInProcess = true }
    }

    override fun JsonObject.toLogContent() {
        put(status, "status")
        put(start_time, "start_time")
        put(end_time, "end_time")
        put(error_code, "error_code")
        put(error_description, "error_description")
        put(asr_id, "asr_id")
        put(asr_type, "asr_type")
        put(final_text, "final_text")
        put(final_text_type, "final_text_type")
        put(text_at_vad_trigger, "text_at_vad_trigger")
        put(network_health, "network_health")
        // Without a location, neither lat nor lon is written.
        location?.let {
            put(it.latitude, "lat")
            put(it.longitude, "lon")
        }
        put(domain_ip_from_dns, "domain_ip_from_dns")
        put("has_audio_data", has_audio_data)
        put(record_valid_data_time ?: -1L, "record_valid_data_time")
        put(start_connect_time, "start_connect_time")
        put(start_record_time, "start_record_time")
        put(start_send_data, "start_send_data")
        put(sent_bytes, "sent_bytes")
        put(sent_packages, "sent_packages")
        put(cached_bytes, "cached_bytes")
        put(mic_in_use, "mic_in_use")
        put(JsonArray(mics_available), "mics_available")
        put(JsonArray(retrySeq), "retry_seq")
        // retryTimestamp and retrySeq are separate lists, so their lengths are not forced to
        // match.
        put(JsonArray(retryTimestamp ?: emptyList<Long>()), "retry_timestamps")
        put(vad_supported, "vad_supported")
        put(android_box, "android_box")
        vadOfflineLog?.let {
            put(it.first, "vad_offline_session")
            put(it.second, "vad_offline_text")
        }
        // The list is copied under its lock, so timestamps that arrive during sending do not
        // change the array.
        synchronized(asrTextTimestamps) { put(JsonArray(asrTextTimestamps.toList()), "asr_text_timestamps") }
        synchronized(asrErrorCodes) {
            // Each error becomes one object holding source, error_code and message, in the order
            // the errors were added.
            put(JsonArray(asrErrorCodes.map { (source, code, message) ->
                JsonObject().put(source, "source").put(code, "error_code").put(message, "message")
            }), "asr_error_codes")
        }
        // Info lines are joined into one string, one per line, in the order they were added.
        synchronized(infoLogs) { put(infoLogs.joinToString("\n"), "info_log") }
    }
}
