/*
 * Extension helpers on LogcatLog. Four predicates each test logcatType against one LogcatType.
 * toJsonArray copies the logcatInfo lines, in order, into a new JSON array.
 */
@file:JvmName("LogcatKt")

package ai.zalo.kiki.core.app.logging.system_log

import json.JsonArray

/**
 *
 * Extensions
 *
 * */
fun LogcatLog.isDebug(): Boolean {
    return this.logcatType == LogcatType.DEBUG
}

fun LogcatLog.isError(): Boolean {
    return this.logcatType == LogcatType.ERROR
}

fun LogcatLog.isInfo(): Boolean {
    return this.logcatType == LogcatType.INFO
}

fun LogcatLog.isWarning(): Boolean {
    return this.logcatType == LogcatType.WARNING
}

fun LogcatLog.toJsonArray(): JsonArray {
    return JsonArray().also { jsonArray ->
        logcatInfo.forEach {
            jsonArray.put(it)
        }
    }
}
