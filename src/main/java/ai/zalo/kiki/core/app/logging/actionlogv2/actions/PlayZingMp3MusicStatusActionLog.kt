/*
 * Records the outcome of one music playback call as a single action log that separate callers can
 * fill in, because the companion keeps one shared instance until it is sent.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import app.effect.ErrorMessages
import json.JsonObject

class PlayZingMp3MusicStatusActionLog(logV2: ActionLogV2): ActionLogV2Loggable(logV2, 38) {

    @PlayZingMp3MusicStatus
    var status: Int = -1
    var error_code: Int = 0
    var content_id: String = ""
    /**
     * Set when the object is built, so a reused instance keeps the first request's time.
     */
    var start_time: Long = System.currentTimeMillis()
    var end_time: Long = 0
    var zing_version: String? = null

    override fun sendLog() {
        super.sendLog()
        // Clearing the shared instance means the next newInstance call builds a fresh record
        // instead of returning this sent one.
        INSTANCE = null
    }

    override fun JsonObject.toLogContent() {
        put(status, "status")
        put(error_code, "error_code")
        put(content_id, "content_id")
        put(start_time, "start_time")
        put(end_time, "end_time")
        // Looks up error_code in the error message map, and a code with no entry logs an empty
        // string.
        put((ErrorMessages.messages.value as Map<*, *>)[error_code] ?: "", "error_description")
        put(zing_version?:"", "zv")
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class PlayZingMp3MusicStatus

    companion object {
        const val ZING_MP3_CALL_NO_RESPONSE: Int = -1
        const val ZING_MP3_CALL_RESPONSE_SUCCESS: Int = 0
        const val ZING_MP3_CALL_RESPONSE_FAIL: Int = 1

        private var INSTANCE: PlayZingMp3MusicStatusActionLog? = null

        /**
         * Returns the pending instance if there is one, and otherwise creates one and stores it.
         */
        fun newInstance(actionLogV2: ActionLogV2) =
            INSTANCE ?: PlayZingMp3MusicStatusActionLog(actionLogV2).also { INSTANCE = it }

        fun currentInstance() = INSTANCE
    }
}
