/*
 * Collects media playback details in mutable fields that callers fill in before logging. It writes
 * them into a JSON log object through the toLogContent override required by ActionLogV2Loggable.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.media.MediaContentReport

import json.JsonObject

class DurationLog(actionLogV2: ActionLogV2): ActionLogV2Loggable(actionLogV2, 10) {
    var mediaContentReport: MediaContentReport? = null
    var duration: Long? = null
    var playerStatus: Int = 0
    var position: Long? = null
    var title: String? = null
    var subtitle: String? = null
    var length: Long? = null
    var mediaAction: String? = null
    var mediaPackageVersionCode: Long = 0L
    var mediaPackageVersionName: String = "0"

    /**
     * Each put passes the value first and the key second. The request ID, media ID, package name,
     * version name and version code are written only when mediaContentReport is set. The remaining
     * fields are put on every call.
     */
    override fun JsonObject.toLogContent() {
        mediaContentReport?.apply {
            put(this.logRequestId, "log_request_id")
            put(this.mediaId, "media_id")
            put(this.packageName, "package_name")
            put(mediaPackageVersionName, "version_name")
            put(mediaPackageVersionCode, "version_code")
        }
        put(duration, "duration")
        put(mediaAction, "action")
        put(position, "position")
        put(playerStatus, "media_player_status")
        put(title, "media_title")
        put(subtitle, "media_subtitle")
        put(length, "media_length")
    }
}
