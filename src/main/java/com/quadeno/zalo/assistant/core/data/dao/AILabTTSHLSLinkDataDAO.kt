/*
 * Moshi-bound HLS link payload holding the stream url, retry count, per-retry timeout and numeric
 * request id, which mapToTTSLinkObject turns into an audio source.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class AILabTTSHLSLinkDataDAO(
    @Json(name = "url")
    val hlsLink: String,
    @Json(name = "retry")
    val retryTimes: Int,
    @Json(name = "timeoutMilSecs")
    val timeoutPerRetry: Int,
    @Json(name = "requestId")
    val requestId: Long
)
