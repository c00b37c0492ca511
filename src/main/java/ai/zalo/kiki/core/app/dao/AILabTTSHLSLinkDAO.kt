package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

/** An error code, and a data field*/
data class AILabTTSHLSLinkDAO(
    @Json(name = "error_code") val errorCode: Int,
    @Json(name = "data") val data: AILabTTSHLSLinkDataDAO,
)
