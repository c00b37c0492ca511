/*
 * Records the outcome of one Kiki login for a user id as an ActionLogV2Loggable entry with code
 * 1004; by default it reports success, with a zero fail code and an empty reason.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class LoginKikiEvent(
    val zaloId: String,
    val success: Boolean = true,
    val failCode: Int = 0,
    val failReason: String = "",
    actionLogV2: ActionLogV2
): ActionLogV2Loggable(
    actionLogV2,
    1004
) {
    override fun JsonObject.toLogContent() {
        put(zaloId, "zalo_id")
        put("is_success", success)
        put(failCode, "fail_code")
        put(failReason, "fail_reason")
    }
}
