/*
 * Holds the device token, user id and type fields, mapped to snake_case JSON names.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class DeviceAuthenticateDAO(
    @Json(name = "device_token") val deviceToken: String = "",
    @Json(name = "user_id") val userId: Int,
    @Json(name = "type") val type: String = ""
)
