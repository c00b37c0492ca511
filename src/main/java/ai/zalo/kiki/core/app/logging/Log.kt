package ai.zalo.kiki.core.app.logging

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable

import org.koin.core.context.GlobalContext

import vn.c_2

fun sendActionLogV2(actionCode: Int, updateLogContent: c_2.() -> Unit) {
    // Taken from the global Koin container, so Koin must be started first or this throws.
    val actionLogV2 = GlobalContext.get().get<ActionLogV2>()
    return object : ActionLogV2Loggable(actionLogV2, actionCode) {
        override fun c_2.toLogContent() = updateLogContent(this)
    }.sendLog()
}

/**
 * The suspend block fills a standalone object first, because the logging callback cannot suspend.
 */
suspend fun startSendActionLogV2(actionCode: Int, updateLogContent: suspend (logContent: c_2) -> Unit) {
    val logContentJson = c_2()
    updateLogContent(logContentJson)
    // Copy every collected key into the log content
    sendActionLogV2(actionCode) {
        logContentJson.l().forEach { key ->
            x(logContentJson.a(key), key)
        }
    }
}
