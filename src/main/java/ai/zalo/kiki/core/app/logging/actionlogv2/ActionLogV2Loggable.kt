/*
 * Base for one action log: subclasses fill a payload via toLogContent, and constructLog wraps it
 * in a one-element array. getDataLog adds meta.content_format, then ActionLogV2.wrap stamps the
 * action code. sendLog sends at most once per instance.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.core.app.logging.system_log.IPCheck
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonArray
import json.JsonObject

abstract class ActionLogV2Loggable(
    val actionLogV2: ActionLogV2,
    val actionCode: Int,
    val contentFormat: String = "array"
) {
    var isSent = AtomicBoolean(false)

    abstract fun JsonObject.toLogContent()

    internal open fun constructLog(): JsonArray {
        val array = JsonArray()
        val payload = JsonObject()
        payload.toLogContent()
        // Subclasses of ActionLogV2LoggableInjectElapsedTime also get their elapsedTime as
        // elapsed_time; a failing put is ignored.
        if (this is ActionLogV2LoggableInjectElapsedTime) {
            kotlin.runCatching {
                payload.put(elapsedTime, "elapsed_time")
            }
        }
        array.put(payload)
        return array
    }


    open fun getDataLog(): JsonObject {
        val json = JsonObject()
        json.put(constructLog(), "log_content")

        val meta = getMetaInfo()

        json.put(meta, "meta")

        json.wrapData()
        return json
    }

    open fun getMetaInfo(): JsonObject {
        val meta = JsonObject()
        meta.put(contentFormat, "content_format")
        return meta
    }

    open fun sendLog() {
        // compareAndSet lets only the first caller send, even across threads.
        if (isSent.compareAndSet(false, true)) {
            actionLogV2.sendLog(getDataLog())
        }
    }

    fun JsonObject.wrapData() {
        actionLogV2.wrap(this, actionCode)
    }

    fun hasBeenSent(): Boolean {
        return isSent.get()
    }

    init {
        // Runs at construction, so each new loggable overwrites the shared ActionLogV2's
        // ipFetchInfo.
        actionLogV2.ipFetchInfo = IPCheck.getLastIPFetchInfoString()
    }
}
