/*
 * Writes a struggle dialog log entry holding the banner id, a fixed dialog id of "-1" and the
 * current speed. It also records a struggle type taken from the dialog's error voice key: "-6001"
 * and "-6005" give 2, "-6002" and "-6006" give 1, and any other key gives 0.
 */
package struggle

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog
import json.JsonObject

class StruggleDialogLog(
    private val actionLog : ActionLogV2,
    private val dialog : StruggleDialog
) : ActionLogV2Loggable(actionLog, 37){
    override fun JsonObject.toLogContent()
    {
        put(dialog.bannerId, "banner_id")
        put("-1", "dialog_id")
        put(actionLog.cur_speed, "current_speed")
        val type = when (dialog.getErrorVoiceKey()) {
            "-6001" -> 2
            "-6002" -> 1
            "-6005" -> 2
            "-6006" -> 1
            else -> 0
        }
        put(type, "struggle_type")
    }
}
