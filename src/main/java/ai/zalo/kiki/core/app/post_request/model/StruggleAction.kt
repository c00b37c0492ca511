/*
 * Models one banner button: its action type, title, optional deep link and extra JSON. Type lists
 * the known action-type strings.
 */
package ai.zalo.kiki.core.app.post_request.model

import json.JsonObject

data class StruggleAction(
    val actionType: String,
    val title: String,
    val deepLinkUrl: String?,
    val extrasContent: JsonObject?
) {
    enum class Type(val value: String) {
        HELP("help"),
        VIEW_MORE("viewMore"),
        SHOW_QR("showQr"),
        DISMISS("dismiss"),
        SEND_FEEDBACK("sendFeedback")
    }
    object StruggleActionParser {
        @JvmStatic
        fun parse(json: JsonObject): StruggleAction {
            // actionType and title are read with getString as required fields, while the link and
            // extras use the optional readers.
            return StruggleAction(
                actionType = json.getString("actionType"),
                title = json.getString("title"),
                deepLinkUrl = json.optString("deepLinkUrl"),
                extrasContent = json.optJSONObject("extrasContent")
            )
        }
    }
}
