package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.media.MediaContentReport

import gg.c_2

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

    override fun c_2.toLogContent() {
        // Every key in this block, including version_name and version_code, is written only when
        // mediaContentReport is non-null; without a report those version fields are left out.
        mediaContentReport?.apply {
            x(this.logRequestId, "log_request_id")
            x(this.mediaId, "media_id")
            x(this.packageName, "package_name")
            x(mediaPackageVersionName, "version_name")
            x(mediaPackageVersionCode, "version_code")
        }
        // These fields are always written, even when null, and come after the report fields.
        x(duration, "duration")
        x(mediaAction, "action")
        x(position, "position")
        x(playerStatus, "media_player_status")
        x(title, "media_title")
        x(subtitle, "media_subtitle")
        x(length, "media_length")
    }
}
