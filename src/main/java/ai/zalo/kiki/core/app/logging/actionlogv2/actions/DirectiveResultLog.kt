/*
 * Collects the outcome of each directive action for one request and serializes them as a single
 * log entry, passing 9 to ActionLogV2Loggable. Callers set logRequestId and sessionKey and call
 * addResult once per finished action. toLogContent then writes the two ids plus a directives array
 * with one nested object per result.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonArray
import json.JsonObject

class DirectiveResultLog(actionLogV2: ActionLogV2): ActionLogV2Loggable(actionLogV2, 9) {

    var logRequestId: String = ""
    var sessionKey: String = ""

    /**
     * Results are kept in insertion order and never deduplicated; an empty list serializes as an
     * empty directives array.
     */
    private val directiveResults: MutableList<DirectiveResult> = mutableListOf()

    fun addResult(actionId: String, result: String, startTime: Long, endTime: Long) {
        directiveResults.add(
            DirectiveResult(
                actionId = actionId,
                result = result,
                startTime = startTime,
                endTime = endTime
            )
        )
    }

    override fun JsonObject.toLogContent() {
        put(logRequestId, "log_request_id")
        put(sessionKey, "session_key")

        val directives = JsonArray()
        directiveResults.forEach { directiveResult ->
            directives.put(directiveResult.toJsonObject())
        }
        put(directives, "directives")
    }

    class DirectiveResult(
        private val actionId: String,
        private val result: String,
        private val startTime: Long,
        private val endTime: Long
    ) {
        /**
         * Nests result and both timestamps under payload, leaving only action_id at the top level
         * of each array element.
         */
        fun toJsonObject(): JsonObject {
            val json = JsonObject()
            json.put(actionId, "action_id")

            val payload = JsonObject()
            payload.put(result, "result")
            payload.put(startTime, "start_time")
            payload.put(endTime, "end_time")

            json.put(payload, "payload")
            return json
        }
    }
}
