/*
 * Logs one location sample together with a session id, with both written flat into the same JSON
 * object.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

class RouteTrackingLog(private val routeData: RouteData, private val sessionId: String,actionLogV2: ActionLogV2) :
    ActionLogV2Loggable(actionLogV2, 13) {
    override fun JsonObject.toLogContent() {
        put(sessionId, "session_id")
        // Passing the receiver puts the route keys at top level next to session_id, not nested
        // under another key.
        routeData.putData(this)
    }
}
