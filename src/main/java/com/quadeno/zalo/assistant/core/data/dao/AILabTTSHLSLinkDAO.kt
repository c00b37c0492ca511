/*
 * Moshi-bound response envelope that pairs an error code with the HLS link payload.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class AILabTTSHLSLinkDAO(
    @Json(name = "error_code")
    val errorCode: Int,
    @Json(name = "data")
    val data: AILabTTSHLSLinkDataDAO
)
