/*
 * Defines the encrypted action log with code 12. It builds its content from the session id, the
 * route data and the max-speed data, and EncryptLoggable encrypts that content.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.EncryptLoggable
import android.content.Context
import androidx.annotation.Keep
import json.JsonObject

@Keep
class MaxSpeedLog(
    private val routeData: RouteData,
    private val MSLogData: MSLogData,
    private val sessionId: String,
    actionLogV2: ActionLogV2,
    context: Context
) : EncryptLoggable(
    context, actionLogV2, 12
) {

    /**
     * All three sources write into this same JSON object, so their key names share one namespace.
     */
    override fun JsonObject.toLogContent() {
        put(sessionId, "session_id")
        routeData.putData(this)
        MSLogData.putData(this)
    }
}
