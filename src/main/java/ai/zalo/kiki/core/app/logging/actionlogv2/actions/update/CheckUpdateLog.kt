/*
 * Holds the details of one update check and writes them as JSON when the base class asks for log
 * content. startTime is fixed when the object is built, and callers assign the other fields before
 * sending. Fields with defaults are always written, so unset ones show -1, 0 or "unknown".
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.type.putIfNotNull
import json.JsonObject

class CheckUpdateLog(actionLogV2: ActionLogV2) : ActionLogV2Loggable(actionLogV2, 18) {

	val startTime = System.currentTimeMillis()
	var endTime: Long = 0
	var status: Int = -1
	var currentVersion: Int = -1
	var newVersion: Int? = null
	var source: String = "unknown"
	var interruptType: Int? = null
	var errorCode: Int? = null
	var errorDescription: String? = null
	var isNewVersion: Boolean? = null

	/**
	 * put takes the value then the key, while putIfNotNull takes the key then the value and skips
	 * the key when the value is null.
	 */
	override fun JsonObject.toLogContent() {
		put(startTime, "start_timestamp")
		put(endTime, "end_timestamp")
		put(status, "status")
		put(currentVersion, "current_version")
		put(source, "source")
		putIfNotNull("new_version", newVersion)
		putIfNotNull("interrupt_type", interruptType)
		putIfNotNull("error_code", errorCode)
		putIfNotNull("error_description", errorDescription)
		putIfNotNull("is_new_version", isNewVersion)
	}
}
