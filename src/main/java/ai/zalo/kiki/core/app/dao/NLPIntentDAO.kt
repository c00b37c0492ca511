/*
 * Parses a JSON response body into an NlpIntent. A nonzero "code" yields an error intent with no
 * directives. Otherwise each entry of "directives" passes through the given DirectiveClassifier,
 * and each Directive it returns is stamped with request, session and suggestion data. The
 * JsonObject and JsonArray helpers below read values with fallbacks or turn arrays into lists, and
 * mapToNLPIntent relies on getStringDef and toListString. The file also holds a flat set of string
 * constants.
 */
package ai.zalo.kiki.core.app.dao

import ai.zalo.kiki.core.app.dao.directive_classifiers.DirectiveClassifier
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import app.directive.result.NlpIntent
import okhttp3.ResponseBody
import json.JsonArray
import json.JsonException
import json.JsonObject

fun ResponseBody.mapToNLPIntent(directiveClassifier: DirectiveClassifier): NlpIntent {
    // ResponseBody.string() reads the whole body, so the body can be consumed only once.
    val jsonObj = JsonObject(string())
    // A nonzero code returns early, e.g. code 5 gives ("", "", true, "5", 5, [], ""), and
    // "directives" is never read.
    if (jsonObj.getInt("code") != 0)
        return NlpIntent(
            "",
            "",
            true,
            jsonObj.getInt("code").toString(),
            jsonObj.getInt("code"),
            emptyList(),
            ""
        )
    val directivesArr: JsonArray = jsonObj.getJSONArray("directives")
    val logRequestId = jsonObj.getStringDef("log_request_id", "")
    val sessionId = jsonObj.getStringDef("session_key", "")
    val isError = jsonObj.getInt("code") != 0
    val errorCode = jsonObj.getInt("code").toString()
    val errorCodeInt = jsonObj.getInt("code")
    // When "asr" is absent or unreadable, the text falls back to "KIKI".
    val asr = jsonObj.getStringDef("asr", "KIKI")
    val directives = arrayListOf<Directive>()
    for (i in 0 until directivesArr.length()) {
        val directiveObj = directivesArr.getJSONObject(i)
        // A null from the classifier drops that entry silently, so the list can be shorter than
        // the array.
        directiveClassifier.classify(directiveObj)?.let { nlpDirectiveDAO ->
            nlpDirectiveDAO.requestId = logRequestId
            // "action_id" and "required" have no fallback, so an exception reading either one
            // propagates out of the whole parse.
            nlpDirectiveDAO.previousRequestId = directiveObj.getString("action_id")
            // Any exception while reading "action_code" leaves the conversation id as an empty
            // string.
            nlpDirectiveDAO.conversationId = try {
                directiveObj.getString("action_code")
            } catch (e: Exception) {
                ""
            }
            nlpDirectiveDAO.suggestions =
                directiveObj.getJSONArray("required").toListString()
            directives.add(nlpDirectiveDAO)
            // This runs after the add, and still shows in the list because the list holds the same
            // object reference.
            nlpDirectiveDAO.logRequestId = jsonObj.getStringDef("log_request_id", "")
            nlpDirectiveDAO.sessionId = jsonObj.getStringDef("session_key", "")
        }
    }
    return NlpIntent(
        logRequestId,
        sessionId,
        isError,
        errorCode,
        errorCodeInt,
        directives,
        asr
    )
}

/**
 * The action runs only when optString gives a non-null, non-empty value.
 */
fun JsonObject.runIfExist(key: String, action: (value: String) -> Unit) {
    optString(key).let { value ->
        if (!value.isNullOrEmpty()) action(value)
    }
}

/**
 * Keeps array order, and each element is read with getString.
 */
fun JsonArray.toListString(): List<String> {
    val result: MutableList<String> = ArrayList()
    for (i in 0 until this.length()) {
        result.add(this.getString(i))
    }
    return result
}

/**
 * Keeps array order, and each element is read with getJSONObject.
 */
fun JsonArray.toListObject(): List<JsonObject> {
    val result: MutableList<JsonObject> = ArrayList()
    for (i in 0 until this.length()) {
        result.add(this.getJSONObject(i))
    }
    return result
}

/**
 * Only the value strings matter at runtime, and some differ from their names, e.g. TRANSLATOR is
 * "Audio" and OFFLINE_TYPE is "type".
 */
const val DISPLAY_CARD: String = "DisplayCard"
const val QUERY: String = "query"
const val APP_TYPE: String = "app_type"
const val APP_ACTION: String = "AppAction"

const val LOCAL_BROADCAST: String = "LocalBroadcast"
const val GLOBAL_BROADCAST: String = "GlobalBroadcast"
const val CALL_SKILL: String = "CallSkill"
const val CALL_GOTECH: String = "CallGotech"
const val INSTALL_APP: String = "InstallApp"
const val OPEN_APP: String = "OpenApp"
const val LINK: String = "link"
const val PLAY_RADIO_APP: String = "PlayRadioApp"
const val PLAY_VIDEO_APP: String = "PlayVideoApp"
const val PLAY_MUSIC_APP: String = "PlayMusicApp"
const val PLAY_TV_APP: String = "PlayTVApp"
const val SERVICE_INTENT: String = "ServiceIntent"
const val ACTIVITY_INTENT: String = "ActivityIntent"
const val PACKAGES: String = "packages"
const val EXECUTE_INTENT: String = "ExecuteIntent"
const val TRANSLATOR: String = "Audio"
const val SPEECH_SYNTHESIZER: String = "SpeechSynthesizer"
const val SPEECH_SYNTHESIZER_OFFLINE: String = "SpeechSynthesizerOffline"
const val CHECK_APP_INSTALLED: String = "CheckAppInstalled"
const val LAUNCH_INTENT: String = "LaunchIntent"
const val SEARCH_MAP: String = "SearchMap"
const val MAP_DIRECTION: String = "MapDirection"
const val Z_CAMERA: String = "ZestechCamera"
const val G_CAMERA: String = "GotechCamera"
const val CAMERA_360: String = "Camera360"
const val RENDER: String = "render"
const val MAP_DIRECTION_OPEN_APP: String = "MapDirectionOpenApp"
const val TEXT: String = "text"
const val UI_PROMT: String = "ui_promt"
const val UI_SUGGESTIONS: String = "ui_suggestions"
const val SHOW_UI_GUIDELINE: String = "ShowUiGuideline"
const val UTTER_TEXT: String = "utter_text"
const val UTTER: String = "utter"
const val VOLUME: String = "PlayerVolume"
const val OFFLINE_TYPE: String = "type"
const val AIR_WIND: String = "ActionACWind"
const val AIR_DRY: String = "ActionACDry"
const val AIR_TEMP: String = "ActionACTemp"
const val MESSAGE_INPUT: String = "MessageInput"
const val ALERT: String = "Alerts"
const val MP3: String = "PlayerMP3"
const val PACKAGE_NAME: String = "package_name"
const val DELAY_INTENT: String = "Delay"
const val CHECK_VISIBILITY: String = "CheckVisibility"
const val CHECK_PERMISSION: String = "CheckPermission"
const val LOCATION_PERMISSION_REQUEST: String = "LocationPermissionRequest"
const val LOCATION_PERMISSION_CHECK: String = "LocationPermissionCheck"
const val ZESTECH_REQUEST_PRODUCT_CODE: String = "RequestCarModelCode"

/**
 * Returns def when the key is absent or getString raises JsonException; other exception types
 * still propagate.
 */
fun JsonObject.getStringDef(key: String, def: String): String {
    try {
        if (this.has(key)) return this.getString(key)
    } catch (ignored: JsonException) {
    }
    return def
}

fun JsonObject.getIntDef(key: String, def: Int): Int {
    try {
        if (this.has(key)) return this.getInt(key)
    } catch (ignored: JsonException) {
    }
    return def
}

/**
 * A nullable def lets a caller pass null and so tell an absent or unreadable key from a real
 * number.
 */
fun JsonObject.getIntDefN(key: String, def: Int?): Int? {
    try {
        if (this.has(key)) return this.getInt(key)
    } catch (ignored: JsonException) {
    }
    return def
}

fun JsonObject.getBooleanDefN(key: String, def: Boolean?): Boolean? {
    try {
        if (this.has(key)) return this.getBoolean(key)
    } catch (ignored: JsonException) {
    }
    return def
}

fun JsonObject.getDoubleDef(key: String, def: Double): Double {
    try {
        if (this.has(key)) return this.getDouble(key)
    } catch (ignored: JsonException) {
    }
    return def
}
