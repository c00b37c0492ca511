/*
 * Logs a Zalo login attempt under code 1003 and can merge extra fields supplied by the caller into
 * the same flat JSON object.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class LoginZaloEvent(
    val zaloId: String = "",
    val success: Boolean = true,
    val failCode: Int = 0,
    val failReason: String = "",
    val extraLogContent: JsonObject? = null,
    val requestId: String = "",
    actionLogV2: ActionLogV2
): ActionLogV2Loggable(
    actionLogV2,
    1003
) {
    override fun JsonObject.toLogContent() {
        put(zaloId, "zalo_id")
        put("is_success", success)
        put(failCode, "fail_code")
        put(failReason, "fail_reason")
        // Each key of extraLogContent is copied to the top level after the fixed fields.
        // has_extra_info records whether an extra object was given at all, even if that object is
        // empty.
        if (extraLogContent != null) {
            put("has_extra_info", true)
            val keys = extraLogContent.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                put(extraLogContent[key], key)
            }
        } else {
            put("has_extra_info", false)
        }
    }

    /**
     * Gives a human-readable summary that covers only the four fixed fields.
     */
    override fun toString(): String {
        return "Zalo ID: $zaloId, is_success: $success, fail_code: $failCode, fail_reason: $failReason"
    }
}
