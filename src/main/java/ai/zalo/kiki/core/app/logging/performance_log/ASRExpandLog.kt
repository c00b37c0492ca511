/*
 * Collects the failure reason, stack trace and response text for an ASR failure through chainable
 * setters, then builds a JSON object from them with genJson.
 */
package ai.zalo.kiki.core.app.logging.performance_log

import json.JsonException
import json.JsonObject

class ASRExpandLog {
    var generalFailReason: String = ""
    var stackTraces: String = ""
    var response : String = ""
    /**
     * Each setter returns this so calls can be chained, and calling one again overwrites the
     * earlier value.
     */
    fun addGeneralFailReason(reason: String): ASRExpandLog {
        this.generalFailReason = reason
        return this
    }

    fun addResponseResult(response: String): ASRExpandLog {
        this.response = response
        return this
    }

    fun addStackTrace(stackTraces: String): ASRExpandLog {
        this.stackTraces = stackTraces
        return this
    }

    /**
     * Puts all three keys whether or not their setters ran.
     */
    @Throws(JsonException::class)
    fun genJson(): JsonObject {
        val json = JsonObject()
        json.put(generalFailReason, REASON)
        json.put(stackTraces, STACK_TRACE)
        json.put(response, RESPONSE)
        return json
    }

    companion object {
        const val REASON = "reason"
        const val STACK_TRACE = "stacktrace"
        const val RESPONSE: String = "response"
    }

}
