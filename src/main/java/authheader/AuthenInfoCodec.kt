/*
 * Flattens a DeviceAuthenInfo and its nested AuthenInfo into one JSON string, and back; decode
 * reads the same key names that encode writes.
 */
package authheader

import auth.AuthenInfo
import auth.DeviceAuthenInfo
import org.json.JSONObject

/** Turns the signed-in device's auth info into the string kept in the key-value store, and back. */
object AuthenInfoCodec {
    fun encode(info: DeviceAuthenInfo): String = JSONObject()
        .put("user_id", info.authenInfo.userId)
        .put("token", info.authenInfo.authToken)
        .put("need_activate", info.authenInfo.needActivate)
        .put("persisted", info.authenInfo.persisted)
        .put("device_token", info.deviceToken)
        .put("device_user_id", info.userId)
        .put("type", info.type)
        .toString()

    /**
     * Throws a JSONException for text that is not a JSON object, or that lacks user_id, token or
     * device_token. need_activate and persisted default to false, device_user_id to 0 and type to
     * an empty string.
     */
    fun decode(value: String): DeviceAuthenInfo {
        val json = JSONObject(value)
        val authenInfo = AuthenInfo(
            json.getString("user_id"),
            json.getString("token"),
            json.optBoolean("need_activate"),
            json.optBoolean("persisted"),
        )
        return DeviceAuthenInfo(authenInfo, json.getString("device_token"), json.optInt("device_user_id"), json.optString("type"))
    }
}
