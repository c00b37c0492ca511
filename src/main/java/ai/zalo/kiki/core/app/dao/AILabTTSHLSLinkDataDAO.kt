package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

/** HLS link data, with retry count, timeout per retry and request id*/
data class AILabTTSHLSLinkDataDAO(
    @Json(name = "url") val hlsLink: String,
    @Json(name = "retry") val retryTimes: Int,
    @Json(name = "timeoutMilSecs") val timeoutPerRetry: Int,
    @Json(name = "requestId") val requestId: Long
)
