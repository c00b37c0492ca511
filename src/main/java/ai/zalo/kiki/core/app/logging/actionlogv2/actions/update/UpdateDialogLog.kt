/*
 * Times one update dialog and records its type and the clicked button. startTime is taken when the
 * object is built, and sendLog stamps endTime before the base send.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class UpdateDialogLog(actionLogV2: ActionLogV2) : ActionLogV2Loggable(actionLogV2, 21) {

	val startTime = System.currentTimeMillis()
	var endTime : Long = 0
	var dialogType : Int = DialogType.UNKNOWN
	var buttonClick : String? = null

	override fun sendLog() {
		endTime = System.currentTimeMillis()
		super.sendLog()
	}

	override fun JsonObject.toLogContent() {
		put(startTime, "start_timestamp")
		put(endTime, "end_timestamp")
		put(dialogType, "dialogue_type")
		// toString turns a null buttonClick into the text "null", so the key is always present.
		put(buttonClick.toString(), "button_click")
	}
}
