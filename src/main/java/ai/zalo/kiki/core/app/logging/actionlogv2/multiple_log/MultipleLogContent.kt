/*
 * Combines logs that share one action code into a single JSON array, with one object per log,
 * built from each log's own toLogContent.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.multiple_log

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonArray
import json.JsonObject

class MultipleLogContent internal constructor(
    private val listLog: List<ActionLogV2Loggable>,
    actionLogV2: ActionLogV2
) : ActionLogV2Loggable(actionLogV2, listLog.firstOrNull()?.actionCode ?: -1) {
    /**
     * An empty list passes and leaves the action code at -1; mixed codes throw.
     */
    init {
        if (listLog.map { it.actionCode }.toSet().size > 1) {
            throw IllegalArgumentException("MultipleLogContent only accept list of log with same actionCode")
        }
    }

    override fun constructLog(): JsonArray {
        return JsonArray().apply {
            listLog.forEach {
                put(JsonObject().also { jsObj -> with(it) { jsObj.toLogContent() } })
            }
        }
    }

    /**
     * Contributes nothing, because constructLog supplies the content directly.
     */
    override fun JsonObject.toLogContent() = Unit
}
