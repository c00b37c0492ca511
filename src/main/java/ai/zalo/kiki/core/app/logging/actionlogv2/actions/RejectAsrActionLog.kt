/*
 * Builds an action log for an ASR rejection, with counts, timing and a network health history
 * written as a bracketed text list.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class RejectAsrActionLog(actionLogV2: ActionLogV2) : ActionLogV2Loggable(actionLogV2, 34) {
    override fun JsonObject.toLogContent() {
        put(actionType, "action_type")
        // A null array logs as "[]", and null entries print as null, so two readings 0.5 and null
        // give [0.5, null].
        put(networkHealthArr?.let {
            "[${it.joinToString(", ")}]"
        } ?: "[]", "network_health_arr")
        put(rejectCount, "reject_count")
        put(startTime, "start_time")
        put(currentMaxNetworkHealthCheck, "current_max_network_health_check")
    }

    var actionType: Int = -1
        set(value) {
            if (field == -1) {
                field = value
            }
        }

    var networkHealthArr: Array<Double?>? = null
    var rejectCount: Int = 0
    var startTime: Long = 0L
    var currentMaxNetworkHealthCheck = 0
}
