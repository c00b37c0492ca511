/*
 * Logs which screen was shown as a one-field action log, passing code 1002 to the base class and
 * the name under screen_name.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class ScreenLog(private val screenName: String, actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, 1002) {
    override fun JsonObject.toLogContent() {
        put(screenName, "screen_name")
    }
}
