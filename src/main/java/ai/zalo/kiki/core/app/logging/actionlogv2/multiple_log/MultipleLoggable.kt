/*
 * Sends several logs in one call to ActionLogV2.sendLog, collecting each log's data first.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.multiple_log

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class MultipleLoggable(private val listLog: List<ActionLogV2Loggable>, actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, -1) {

    override fun sendLog() {
        // The compareAndSet guard lets only the first call send; runCatching discards any
        // exception from collecting or sending.
        if (isSent.compareAndSet(false, true)) {
            runCatching {
                actionLogV2.sendLog(*listLog.map {
                    it.getDataLog()
                }.toTypedArray())
            }
        }
    }

    override fun JsonObject.toLogContent() = Unit
}
