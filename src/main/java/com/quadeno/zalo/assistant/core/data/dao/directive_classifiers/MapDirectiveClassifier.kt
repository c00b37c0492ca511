/*
 * Wraps the payload's "url" in a map-direction action; a missing key throws a JSONException.
 */
package com.quadeno.zalo.assistant.core.data.dao.directive_classifiers

import app.audio.model.VoiceAction
import org.json.JSONObject

object MapDirectiveClassifier {
    fun classify(payload: JSONObject): VoiceAction.MapDirection {
        return VoiceAction.MapDirection(payload.getString("url"))
    }
}
