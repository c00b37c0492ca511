package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class LogoutKikiEvent(
    val zaloId: String,
    val success: Boolean = true,
    val failCode: Int = 0,
    val failReason: String = "",
    actionLogV2: ActionLogV2
): ActionLogV2Loggable(
    actionLogV2,
    1009
) {
    /**
     * Same fields as the login events. fail_code 0 and an empty fail_reason are still sent when
     * success is true.
     */
    override fun JsonObject.toLogContent() {
        addField(zaloId, "zalo_id")
        addFlag("is_success", success)
        addField(failCode, "fail_code")
        addField(failReason, "fail_reason")
    }
}
