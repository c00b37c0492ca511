/*
 * Moshi-bound response envelope that pairs the service's error code with a TTS duration payload.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class AILabTTSDurationDAO(
    @Json(name = "error_code")
    val errorCode: Int,
    @Json(name = "data")
    val data: AILabTTSDurationDataDAO
)
