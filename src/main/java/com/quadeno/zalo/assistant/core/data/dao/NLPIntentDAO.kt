/*
 * Turns an HTTP response body holding an NLP result into an NlpIntent that carries a list of
 * VoiceAction objects. mapToNLPIntent first checks the top-level code, and a nonzero code returns
 * an error intent with no actions. Otherwise it walks the directives array and switches on each
 * directive's action_code to build at most one action, handing some payloads to classifier
 * objects. It then stamps that action with the directive's id and required ids. The JSONObject
 * helpers fall back to a default when a key is absent, and the constants name the action codes and
 * payload keys that the parser matches.
 */
package com.quadeno.zalo.assistant.core.data.dao

import android.text.TextUtils
import app.audio.model.NlpIntent
import app.audio.model.VoiceAction
import app.audio.model.VoiceAction.ActionType
import app.audio.model.VoiceAction.AirDryAction
import app.audio.model.VoiceAction.AirTempAction
import app.audio.model.VoiceAction.AirWindAction
import app.audio.model.VoiceAction.AppAction
import app.audio.model.VoiceAction.CameraDirection
import app.audio.model.VoiceAction.CarMapAction
import app.audio.model.VoiceAction.DisplayCard.SimpleCardTemplate
import app.audio.model.VoiceAction.ExternalAction
import app.audio.model.VoiceAction.GCameraAction
import app.audio.model.VoiceAction.MediaAction
import app.audio.model.VoiceAction.MessageInput
import app.audio.model.VoiceAction.OpenAppAction
import app.audio.model.VoiceAction.SpeechSynthesizer
import app.audio.model.VoiceAction.SpeechSynthesizerOffline
import app.audio.model.VoiceAction.Translator
import app.audio.model.VoiceAction.ZCameraAction
import com.quadeno.zalo.assistant.core.data.dao.directive_classifiers.AlertDirectiveClassifier
import com.quadeno.zalo.assistant.core.data.dao.directive_classifiers.MP3DirectiveClassifier
import com.quadeno.zalo.assistant.core.data.dao.directive_classifiers.MapDirectiveClassifier
import com.quadeno.zalo.assistant.core.data.dao.directive_classifiers.OfflineSpeechClassifier
import com.quadeno.zalo.assistant.core.data.dao.directive_classifiers.VolumeDirectiveClassifier
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

fun ResponseBody.mapToNLPIntent(): NlpIntent {
    // string() reads the whole body. A body that is not JSON, or that lacks "code", makes
    // JSONObject or getInt throw, so this function can throw instead of returning an error intent.
    val jsonObject = JSONObject(string())
    if (jsonObject.getInt("code") != 0) {
        // Error intent: request id, session key and asr are blank, hasError is true, and the code
        // appears both as text and as a number (code 5 gives "5" and 5), with no actions.
        return NlpIntent(
            "",
            "",
            true,
            jsonObject.getInt("code").toString(),
            jsonObject.getInt("code"),
            emptyList(),
            ""
        )
    }

    // Even when code is 0, a missing directives array throws here.
    val directives = jsonObject.getJSONArray("directives")
    val requestId = jsonObject.getStringDef("log_request_id", "")
    val sessionKey = jsonObject.getStringDef("session_key", "")
    // Past the early return the code is 0, so hasError is false and code is "0".
    val hasError = jsonObject.getInt("code") != 0
    val code = jsonObject.getInt("code").toString()
    val codeInt = jsonObject.getInt("code")
    val asr = jsonObject.getStringDef("asr", "KIKI")
    val voiceActions = ArrayList<VoiceAction>()
    for (directiveIndex in 0 until directives.length()) {
        val directive = directives.getJSONObject(directiveIndex)
        // All four fields are mandatory. A directive without action_code, action_id, required or
        // payload throws and aborts the whole parse, not just that directive.
        val actionCode = directive.getString("action_code")
        val actionId = directive.getString("action_id")
        val requiredIds = directive.getJSONArray("required").toListString()
        val payload = directive.getJSONObject("payload")
        // added records whether this branch appended an action. The id stamping below depends on
        // it.
        val added = when (actionCode) {
            PENALTY,
            CALL_GOTECH,
            PLAY_RADIO_APP, PLAY_TV_APP, OPEN_APP -> {
                // package_name may arrive as an array or as a plain string. getJSONArray throws on
                // a string, and the catch then reads it as a string and builds an ExternalAction
                // instead of an OpenAppAction.
                try {
                    val packageNameArr = payload.getJSONArray(PACKAGE_NAME)
                    if (packageNameArr.length() > 0) {
                        val packageName = packageNameArr.getString(0)
                        val query = payload.getStringDef(QUERY, "")
                        val type = when (actionCode) {
                            CALL_GOTECH -> ActionType.CALL_GOTECH
                            PLAY_RADIO_APP -> ActionType.PLAY_RADIO_APP
                            PLAY_TV_APP -> ActionType.PLAY_TV_APP
                            OPEN_APP -> ActionType.OPEN_APP
                            PENALTY -> ActionType.PENALTY
                            else -> ActionType.UNKNOWN
                        }
                        val packageNames = packageNameArr.toListString()
                        voiceActions.add(OpenAppAction(packageName, query, type, packageNames))
                    }
                    // An empty package array appends nothing and reports false, so no ids are
                    // stamped.
                    packageNameArr.length() > 0
                } catch (e: Exception) {
                    val packageName = payload.getString(PACKAGE_NAME)
                    val query = payload.getStringDef(QUERY, "")
                    // This mapping has no PENALTY case, so a string-form PENALTY payload gets
                    // ActionType.UNKNOWN.
                    val type = when (actionCode) {
                        CALL_GOTECH -> ActionType.CALL_GOTECH
                        PLAY_RADIO_APP -> ActionType.PLAY_RADIO_APP
                        PLAY_TV_APP -> ActionType.PLAY_TV_APP
                        OPEN_APP -> ActionType.OPEN_APP
                        else -> ActionType.UNKNOWN
                    }
                    // The fourth argument is "car_" plus the lowercased type text, for example
                    // "car_open_app" for OPEN_APP. Locale.ROOT keeps the lowercasing independent
                    // of the device locale.
                    voiceActions.add(
                        ExternalAction(
                            packageName,
                            query,
                            type,
                            "car_${type.toString().lowercase(Locale.ROOT)}"
                        )
                    )
                    true
                }
            }

            // Both fields default to empty strings, so this branch always adds an action.
            APP_ACTION -> {
                voiceActions.add(
                    AppAction(
                        payload.getStringDef(APP_TYPE, ""),
                        payload.getStringDef(PACKAGES, "")
                    )
                )
                true
            }

            // Unlike the lenient branches, ui_promt and ui_suggestions must be present, or the
            // parse of the whole response fails.
            MESSAGE_INPUT -> {
                voiceActions.add(
                    MessageInput(
                        payload.getString(UI_PROMT),
                        payload.getJSONArray(UI_SUGGESTIONS).toListString()
                    )
                )
                true
            }

            TRANSLATOR -> {
                voiceActions.add(
                    Translator(
                        payload.getString(UTTER),
                        payload.getString(LINK)
                    )
                )
                true
            }

            ALERT -> {
                // The classifier picks the concrete action from the payload. This branch always
                // counts as added.
                voiceActions.add(AlertDirectiveClassifier.classify(payload))
                true
            }

            MP3 -> {
                voiceActions.add(MP3DirectiveClassifier.classify(payload))
                true
            }

            PLAY_MUSIC_APP, PLAY_VIDEO_APP -> {
                // The "data" text is read before the package lookup, so both the array path and
                // the string path pass the same utterance.
                val utterText = payload.getStringDef("data", "")
                try {
                    val packageNames = payload.getJSONArray(PACKAGE_NAME)
                    val packageNameList = packageNames.toListString()
                    if (packageNameList.isNotEmpty()) {
                        val packageName = packageNameList[0]
                        val query = payload.getStringDef(QUERY, "")
                        val type = when (actionCode) {
                            PLAY_MUSIC_APP -> ActionType.PLAY_MUSIC
                            PLAY_VIDEO_APP -> ActionType.PLAY_VIDEO
                            else -> ActionType.UNKNOWN
                        }
                        voiceActions.add(MediaAction(packageName, query, type, utterText))
                    }
                    // As with the app branch, an empty package list adds nothing and yields false.
                    packageNameList.isNotEmpty()
                } catch (e: Exception) {
                    val packageName = payload.getString(PACKAGE_NAME)
                    val query = payload.getStringDef(QUERY, "")
                    val type = when (actionCode) {
                        PLAY_MUSIC_APP -> ActionType.PLAY_MUSIC
                        PLAY_VIDEO_APP -> ActionType.PLAY_VIDEO
                        else -> ActionType.UNKNOWN
                    }
                    voiceActions.add(MediaAction(packageName, query, type, utterText))
                    true
                }
            }

            MAP_DIRECTION_OPEN_APP -> {
                // This takes the first element of an array or a plain string. An empty array
                // yields "", which drops the directive below.
                val packageName = try {
                    val packages = payload.getJSONArray(PACKAGE_NAME)
                    val packageNames = packages.toListString()
                    if (packageNames.isNotEmpty()) packageNames[0] else ""
                } catch (e: Exception) {
                    payload.getString(PACKAGE_NAME)
                }
                // The coordinates end up as 1.0/1.0 when "data" or "destination" is missing (the
                // exception path). They become 0.0 for whichever of lat or lon is absent inside an
                // existing destination.
                var lat = 1.0
                var lon = 1.0
                try {
                    val destination = payload.getJSONObject("data").getJSONObject("destination")
                    lat = destination.getDoubleDef("lat", 0.0)
                    lon = destination.getDoubleDef("lon", 0.0)
                } catch (e: Exception) {
                    // no destination given: keep the default coordinates
                }
                // Only a non-empty package name produces a CarMapAction, which is always tagged
                // MAP_DIRECTION.
                if (!TextUtils.isEmpty(packageName)) {
                    val query = payload.getStringDef(QUERY, "")
                    voiceActions.add(
                        CarMapAction(
                            packageName,
                            query,
                            ActionType.MAP_DIRECTION,
                            lat,
                            lon
                        )
                    )
                    true
                } else {
                    false
                }
            }

            SPEECH_SYNTHESIZER -> {
                // A SpeechSynthesizer payload without utter_text throws.
                val utterText = payload.getString(UTTER_TEXT)
                voiceActions.add(SpeechSynthesizer(utterText))
                true
            }

            SPEECH_SYNTHESIZER_OFFLINE -> {
                // The same type string feeds the raw id lookup and the stored type. The flag is
                // true only for exactly "EMPTY_SPEECH".
                val type = payload.getString(OFFLINE_TYPE)
                voiceActions.add(
                    SpeechSynthesizerOffline(
                        OfflineSpeechClassifier.rawId(type),
                        type,
                        type == "EMPTY_SPEECH"
                    )
                )
                true
            }

            AIR_WIND -> {
                // The N getters pass null through for absent keys, so the receiver can tell "not
                // specified" apart from false or 0.
                voiceActions.add(
                    AirWindAction(
                        payload.getBooleanDefN("inner_wind", null),
                        payload.getBooleanDefN("increase", null),
                        payload.getIntDefN("level", null)
                    )
                )
                true
            }

            AIR_TEMP -> {
                voiceActions.add(
                    AirTempAction(
                        payload.getBooleanDefN("turnOn", null),
                        payload.getBooleanDefN("increase", null),
                        payload.getIntDefN("temp", null)
                    )
                )
                true
            }

            AIR_DRY -> {
                voiceActions.add(
                    AirDryAction(
                        payload.getIntDef("type", 1),
                        payload.getBooleanDefN("turnOn", null),
                        payload.getIntDefN("level", null)
                    )
                )
                true
            }

            DISPLAY_CARD -> {
                // A card needs both render and text. Only render "SimpleCardTemplate" with
                // non-empty text yields an action, and every other case reports false.
                if (payload.has(RENDER) && payload.has(
                        TEXT
                    )
                ) {
                    val render = payload.getString(RENDER)
                    val text = payload.getString(TEXT)
                    if (render == "SimpleCardTemplate" && !TextUtils.isEmpty(text)) {
                        voiceActions.add(SimpleCardTemplate(text))
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            MAP_DIRECTION -> {
                voiceActions.add(MapDirectiveClassifier.classify(payload))
                true
            }

            VOLUME -> {
                voiceActions.add(VolumeDirectiveClassifier.classify(payload))
                true
            }

            G_CAMERA -> {
                val query = payload.getString(QUERY)
                // Any unmatched query, including an unknown string, falls back to FRONT.
                val cameraDirection = when (query) {
                    "left" -> CameraDirection.LEFT
                    "right" -> CameraDirection.RIGHT
                    "two_sides" -> CameraDirection.TWO_SIDES
                    "rear" -> CameraDirection.REAR
                    "journey" -> CameraDirection.JOURNEY
                    else -> CameraDirection.FRONT
                }
                voiceActions.add(GCameraAction(cameraDirection))
                true
            }

            Z_CAMERA -> {
                val query = payload.getString(QUERY)
                // There is no "two_sides" case here, so that query maps to FRONT for this camera.
                val cameraDirection = when (query) {
                    "left" -> CameraDirection.LEFT
                    "right" -> CameraDirection.RIGHT
                    "rear" -> CameraDirection.REAR
                    "journey" -> CameraDirection.JOURNEY
                    else -> CameraDirection.FRONT
                }
                voiceActions.add(ZCameraAction(cameraDirection))
                true
            }

            else -> false
        }
        // Each branch appends at most one action, so last() is the one just added. Checking added
        // keeps a directive that produced nothing from overwriting ids on an earlier directive's
        // action.
        if (voiceActions.isNotEmpty() && added) {
            voiceActions.last().actionId = actionId
            voiceActions.last().previousRequiredActionIds = requiredIds
        }
    }
    // Directives with unknown action codes are simply skipped, so voiceActions may be empty even
    // on success.
    return NlpIntent(requestId, sessionKey, hasError, code, codeInt, voiceActions, asr)
}

/**
 * Elements are copied in array order. Because getString reads each index, a missing element type
 * error surfaces as a JSONException.
 */
fun JSONArray.toListString(): List<String> {
    return ArrayList<String>().apply {
        for (i in 0 until length()) {
            add(getString(i))
        }
    }
}

/**
 * The default is used only when the key is absent. A present value that cannot be read as the
 * requested type makes the getter throw.
 */
fun JSONObject.getStringDef(key: String, def: String): String {
    return if (has(key)) getString(key) else def
}

fun JSONObject.getDoubleDef(key: String, def: Double): Double {
    return if (has(key)) getDouble(key) else def
}

fun JSONObject.getIntDef(key: String, def: Int): Int {
    return if (has(key)) getInt(key) else def
}

/**
 * The nullable variants allow null as the default, which the AC branches use to mean
 * "unspecified".
 */
fun JSONObject.getIntDefN(key: String, def: Int?): Int? {
    return if (has(key)) getInt(key) else def
}

fun JSONObject.getBooleanDefN(key: String, def: Boolean?): Boolean? {
    return if (has(key)) getBoolean(key) else def
}

/**
 * Action codes compared against a directive's action_code. Each must match the server's string
 * exactly.
 */
const val G_CAMERA = "GotechCamera"
const val Z_CAMERA = "ZestechCamera"
const val APP_ACTION = "AppAction"
const val MESSAGE_INPUT = "MessageInput"
const val PLAY_MUSIC_APP = "PlayMusicApp"
const val PLAY_VIDEO_APP = "PlayVideoApp"
const val MAP_DIRECTION_OPEN_APP = "MapDirectionOpenApp"
const val AIR_DRY = "ActionACDry"
const val AIR_WIND = "ActionACWind"
const val AIR_TEMP = "ActionACTemp"
/**
 * Payload keys read inside a directive's payload object.
 */
const val UI_SUGGESTIONS = "ui_suggestions"
/**
 * The key is matched literally as "ui_promt".
 */
const val UI_PROMT = "ui_promt"
const val MAP_DIRECTION = "MapDirection"
const val MP3 = "PlayerMP3"
const val UTTER_TEXT = "utter_text"
const val QUERY = "query"
const val PACKAGE_NAME = "package_name"
const val APP_TYPE = "app_type"
const val PACKAGES = "packages"
const val UTTER = "utter"
const val LINK = "link"
const val TEXT = "text"
const val RENDER = "render"
const val PENALTY = "PenaltyApp"
const val CALL_GOTECH = "CallGotech"
const val PLAY_TV_APP = "PlayTVApp"
const val PLAY_RADIO_APP = "PlayRadioApp"
const val OPEN_APP = "OpenApp"
const val SPEECH_SYNTHESIZER = "SpeechSynthesizer"
const val SPEECH_SYNTHESIZER_OFFLINE = "SpeechSynthesizerOffline"
/**
 * OFFLINE_TYPE is a payload key, not an action code, and reads the "type" field of an offline
 * speech payload.
 */
const val OFFLINE_TYPE = "type"
/**
 * The TRANSLATOR branch is selected by the action code "Audio".
 */
const val TRANSLATOR = "Audio"
const val VOLUME = "PlayerVolume"
const val DISPLAY_CARD = "DisplayCard"
const val ALERT = "Alerts"
