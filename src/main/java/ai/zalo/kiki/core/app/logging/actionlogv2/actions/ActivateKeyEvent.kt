/*
 * Records an activation key attempt under code 1007. The defaults describe a success, so a failure
 * must pass success as false along with failCode and failReason.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class ActivateKeyEvent(

    val zaloId: String,
    val activateKey: String,
    val success: Boolean = true,
    val failCode: Int = 0,
    val failReason: String = "",
    actionLogV2: ActionLogV2,
) : ActionLogV2Loggable(actionLogV2, 1007) {

    override fun JsonObject.toLogContent() {
        put(zaloId, "zalo_id")
        put(activateKey, "activate_key")
        // The fail fields are written even on success, as 0 and an empty string by default.
        put("is_success", success)
        put(failCode, "fail_code")
        put(failReason, "fail_reason")
    }

}
