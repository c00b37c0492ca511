/*
 * Moshi model that reads the JSON "expired_time" field as a Long, which defaults to 0.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class ActivateInfoDAO(
    @Json(name = "expired_time") val expiredTime: Long = 0
)
