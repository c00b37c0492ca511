package app.jalvevik

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import android.location.Location
import app.jalvevik.model.MapNavigationData
import json.JsonObject

/**
 * One map-navigation log (start, update, end) of a navigation the map app shows in its
 * notification, tied to the request that asked for the directions when there was one.
 */
class ActionLogPayload(
    actionLogV2: ActionLogV2,
    private val logType: String,
    private val navData: MapNavigationData,
    private val requestId: String,
    private val endType: String,
    private val location: Location?,
) : ActionLogV2Loggable(actionLogV2, 35) {

    override fun JsonObject.toLogContent() {
        put(logType, "type")
        put(requestId, "request_id")
        put(endType, "end_type")
        put(navData.navState.javaClass.simpleName, "nav_state")
        put(navData.startTimestamp, "start_timestamp")
        put(navData.timestamp, "timestamp")
        put(navData.title, "title")
        put(navData.text, "text")
        put(navData.subText, "sub_text")
        put(navData.actions.joinToString("|"), "actions")
        put(location?.latitude, "user_lat")
        put(location?.longitude, "user_long")
    }
}
