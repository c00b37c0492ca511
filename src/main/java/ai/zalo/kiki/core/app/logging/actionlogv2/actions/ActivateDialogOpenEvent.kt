/*
 * Records the opening of the activation dialog under code 1005, titled "Open ActivateDialog", with
 * the zaloId as its only field.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class ActivateDialogOpenEvent(
    val zaloId: String,
    actionLogV2: ActionLogV2,
) : ActionLogV2Loggable(actionLogV2, 1005) {

    override fun JsonObject.toLogContent() {
        put(zaloId, "zalo_id")
    }

}
