/*
 * Records text entered into the activation key input under code 1006, writing the zaloId and the
 * raw text under input_text.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class ActivateInputEvent(

    val zaloId: String,
    val text: String,
    actionLogV2: ActionLogV2,
) : ActionLogV2Loggable(actionLogV2, 1006) {

    override fun JsonObject.toLogContent() {
        put(zaloId, "zalo_id")
        put(text, "input_text")
    }

}
