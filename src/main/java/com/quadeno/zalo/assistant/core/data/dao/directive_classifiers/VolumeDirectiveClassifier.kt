/*
 * Turns a volume payload into an up, down or absolute adjust action. For adjust commands, -1 marks
 * the unused field, and exactly one of level or percentage must be set.
 */
package com.quadeno.zalo.assistant.core.data.dao.directive_classifiers

import app.audio.model.VoiceAction
import org.json.JSONObject

object VolumeDirectiveClassifier {
    fun classify(payload: JSONObject): VoiceAction.VolumeAction {
        return when (payload.getString("command")) {
            "increase_volume" -> {
                VoiceAction.VolumeAction.VolumeUp()
            }
            "decrease_volume" -> {
                VoiceAction.VolumeAction.VolumeDown()
            }
            else -> {
                // Both keys must exist even when unused; a missing key throws a JSONException.
                val levelScale = payload.getDouble("adjust_level").toFloat()
                val percentScale = payload.getDouble("adjust_percentage").toFloat()

                // A percentage is used as given, while a level is scaled by 10, so level 5 becomes
                // 50. If both fields are set, or both are -1, the code throws.
                if (levelScale == NO_OP_SCALE && percentScale != NO_OP_SCALE) {
                    VoiceAction.VolumeAction.VolumeAdjust(percentScale)
                } else if (levelScale != NO_OP_SCALE && percentScale == NO_OP_SCALE) {
                    VoiceAction.VolumeAction.VolumeAdjust(levelScale * 10)
                } else {
                    throw Exception("Unknown volume type")
                }
            }
        }
    }

    /**
     * This is compared with exact float equality, so only a value of exactly -1 counts as unset.
     */
    private const val NO_OP_SCALE = -1f
}
