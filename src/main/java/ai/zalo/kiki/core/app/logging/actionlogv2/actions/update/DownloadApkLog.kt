/*
 * Records one APK download. startTime is taken when the object is built, and endTime, status and
 * the optional fields are assigned by callers. The start, end and status are always written, so
 * endTime logs as 0 if never set. The error and progress timestamps appear only once they are
 * non-null.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.update

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import ai.zalo.kiki.core.data.type.putIfNotNull
import json.JsonObject

class DownloadApkLog(actionLogV2: ActionLogV2) : ActionLogV2Loggable(actionLogV2, 19) {

	val startTime = System.currentTimeMillis()
	var endTime: Long = 0
	var status: Int = -1
	var errorCode: Int? = null
	var errorDescription: String? = null
	var startProgressTimestamp: Long? = null
	var endProgressTimestamp: Long? = null

	override fun JsonObject.toLogContent() {
		put(startTime, "start_timestamp")
		put(endTime, "end_timestamp")
		put(status, "status")
		putIfNotNull("error_code", errorCode)
		putIfNotNull("error_description", errorDescription)
		putIfNotNull("start_progress_timestamp", startProgressTimestamp)
		putIfNotNull("end_progress_timestamp", endProgressTimestamp)
	}
}
