/*
 * Device authentication reply that holds only the device token, read from the shared DEVICE_TOKEN
 * key.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class DeviceAuthenticateDAO(
    @Json(name = DEVICE_TOKEN)
    val deviceToken: String = ""
)
