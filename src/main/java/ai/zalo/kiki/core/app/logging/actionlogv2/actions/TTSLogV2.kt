/*
 * Collects the timing, status and source details of one text-to-speech playback in mutable public
 * fields, then turns them into a log entry through the ActionLogV2 base class. Callers fill in the
 * fields as the request, stream and player move along. toLogContent copies each field into the
 * JSON object, passing the value first and the key second. Two flags, both guarded by the instance
 * monitor, record whether the stream step or the link step has been reached.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.KikiInfoDataProvider
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2LoggableInjectElapsedTime
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import json.JsonArray
import json.JsonObject

/**
 * tts_source defaults to SOURCE_UNKNOWN (-1) when the caller gives no source; KoinComponent lets
 * the log fetch the speaker id from the dependency container while it builds its content.
 */
class TTSLogV2(
    actionLogV2: ActionLogV2,
    var tts_source: Int = SOURCE_UNKNOWN
) : ActionLogV2LoggableInjectElapsedTime(actionLogV2, 3), KoinComponent {

    var request_id = ""
    var asr_id = ""
    var stream_status = -1
    var end_player_timestamp: Long = 0L
    var start_player_timestamp: Long = 0L
    var start_buffer_player_timestamp: Long = 0L
    var error_description = ""
    var error_code = 0
    var status = -1
    var end_request_timestamp: Long = 0L
    var text = ""
    var start_request_timestamp: Long = 0L
    @TTSType
    var tts_type = TTS_REQUEST
    /**
     * Stamped when the object is built, so it counts from log creation rather than from
     * start_request_timestamp.
     */
    var start_time = System.currentTimeMillis()
    var end_time: Long = 0L
    var streaming_url = ""
    var startShowUnstable: List<String> = ArrayList()
    var endShowUnstable: List<String> = ArrayList()
    var local_file_name = ""
    var tts_directive_id = ""
    var tts_directive_code = ""
    var backup_for_action_id: String? = null

    companion object {
        const val OFFLINE = 0
        const val SERVER_CACHE = 1
        const val TTS_REQUEST = 2
        const val DYNAMIC_CLIENT_CACHE = 3
        const val DOWNLOAD_PLAY = 4
        const val SOURCE_UNKNOWN = -1
        const val SOURCE_INTERACTION = 0
        const val SOURCE_NOTIFICATION = 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class TTSType

        @Retention(AnnotationRetention.SOURCE)
        annotation class TTSSource
    }

    /**
     * Only updateInStreamProcess sets this, and nothing resets it to false; reads and writes both
     * lock on this instance.
     */
    private var isInStreamProcess = false
    fun isPassedStreamProcess(): Boolean {
        synchronized(this) {
            return isInStreamProcess
        }
    }

    private var isInLinkProcess = false
    fun isPassedLinkProcess(): Boolean {
        synchronized(this) {
            return isInLinkProcess
        }
    }

    override fun JsonObject.toLogContent(): Unit {
        put(request_id, "request_id")
        put(asr_id, "asr_id")
        put(stream_status, "stream_status")
        put(end_player_timestamp, "end_player_timestamp")
        put(start_player_timestamp, "start_player_timestamp")
        put(start_buffer_player_timestamp, "start_buffer_player_timestamp")
        put(error_description, "error_description")
        put(error_code, "error_code")
        put(status, "status")
        put(end_request_timestamp, "end_request_timestamp")
        put(text, "text")
        put(start_request_timestamp, "start_request_timestamp")
        put(tts_type, "tts_type")
        put(start_time, "start_time")
        put(end_time, "end_time")
        put(streaming_url, "streaming_url")
        // Each list becomes a JSON array of its strings in the same order; an empty list gives an
        // empty array and the key is still written.
        put(JsonArray().apply { startShowUnstable.forEach { this.put(it) } }, "unstable_start")
        put(JsonArray().apply { endShowUnstable.forEach { this.put(it) } }, "unstable_end")
        put(local_file_name, "local_file_name")
        put(tts_directive_id, "tts_directive_id")
        put(tts_directive_code, "tts_directive_code")
        // Read from the provider each time the content is built, so this holds the voice id at
        // serialization time rather than a value stored on the log.
        put(get<KikiInfoDataProvider>().getTTSSpeakerId(), "tts_voice_id")
        put(backup_for_action_id, "backup_for_action_id")
        put(tts_source, "tts_source")

        // The interrupt source is only logged when the request or the stream ended with status 2
        if (status == 2 || stream_status == 2)
            put(actionLogV2.cur_interrupt_src, "interrupt_type")
        else put(-1, "interrupt_type")
    }

    fun updateInStreamProcess() {
        synchronized(this) {
            isInStreamProcess = true
        }
    }

    fun updateInLinkProcess() {
        synchronized(this) {
            isInLinkProcess = true
        }
    }

    /**
     * Builds the entry through the base class, prints it with two-space indentation, and returns
     * the same object unchanged.
     */
    override fun getDataLog(): JsonObject {
        return super.getDataLog().also { json ->
            handleLogging("[TTS]: ${json.toString(2)}")
        }
    }
}
