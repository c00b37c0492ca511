/*
 * Moshi model that reads the JSON "code" field into errorCode, which defaults to 0.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class ActivateDAO constructor(
    @Json(name = "code") val errorCode: Int = 0
)
