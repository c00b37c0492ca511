/*
 * Logs the update source and the update method as two strings. Both default to "unknown" and are
 * always written, so an unset field still appears in the log.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class UpdateAppLog(actionLogV2: ActionLogV2) : ActionLogV2Loggable(actionLogV2, 20) {

	var updateSource : String = "unknown"
	var updateMethod : String = "unknown"

	override fun JsonObject.toLogContent() {
		put(updateSource,"update_source")
		put(updateMethod,"update_method")
	}
}
