/*
 * Moshi model of a TTS duration response: an error code plus a nested data object.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class AILabTTSDurationDAO(
    @Json(name = "error_code") val errorCode: Int,
    @Json(name = "data") val data: AILabTTSDurationDataDAO,
)
