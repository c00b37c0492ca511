/*
 * Logs a button click under code 1001, titled "Button Clicked", writing the given button id under
 * the key id.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class ButtonClickLog(
    private val buttonId: String,
    actionLogV2: ActionLogV2
) : ActionLogV2Loggable(actionLogV2, 1001) {

    override fun JsonObject.toLogContent() {
        put(buttonId, "id")
    }

}
