package ai.zalo.kiki.core.app.logging.performance_log

import gg.b_2
import gg.c_2

class ASRExpandLog {
    var generalFailReason: String = ""
    var stackTraces: String = ""
    var response : String = ""
    /**
     * Each setter overwrites the earlier value and returns this, so calls can be chained.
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

    @Throws(b_2::class)
    fun genJson(): c_2 {
        // All three keys are always present; a value that was never set is written as an empty
        // string.
        val json = c_2()
        json.x(generalFailReason, REASON)
        json.x(stackTraces, STACK_TRACE)
        json.x(response, RESPONSE)
        return json
    }

    companion object {
        const val REASON = "reason"
        const val STACK_TRACE = "stacktrace"
        const val RESPONSE: String = "response"
    }

}
