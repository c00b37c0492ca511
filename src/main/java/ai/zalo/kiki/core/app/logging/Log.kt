/*
 * Sends ActionLogV2 entries whose content is filled in by caller lambdas. The suspending variant
 * fills a temporary JsonObject first and then copies it into a plain send.
 */
package ai.zalo.kiki.core.app.logging

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable

import org.koin.core.context.GlobalContext

import json.JsonObject

fun sendActionLogV2(actionCode: Int, updateLogContent: JsonObject.() -> Unit) {
    // Resolved from Koin's global container, which throws if Koin has not been started.
    val actionLogV2 = GlobalContext.get().get<ActionLogV2>()
    return object : ActionLogV2Loggable(actionLogV2, actionCode) {
        override fun JsonObject.toLogContent() = updateLogContent(this)
    }.sendLog()
}

suspend fun startSendActionLogV2(actionCode: Int, updateLogContent: suspend JsonObject.() -> Unit) {
    val logContentJson = JsonObject()
    // The suspending builder runs here because the toLogContent override cannot suspend.
    updateLogContent(logContentJson)
    // Copy every collected key into the log content
    sendActionLogV2(actionCode) {
        logContentJson.keys().forEach { key ->
            put(logContentJson.get(key), key)
        }
    }
}
