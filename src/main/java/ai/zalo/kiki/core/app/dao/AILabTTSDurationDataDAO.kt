/*
 * Moshi model that reads the JSON "duration" field into a Long.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class AILabTTSDurationDataDAO(
    @Json(name = "duration") val durationInMillis: Long,
)
