/*
 * Holds the TTS duration that Moshi reads from the JSON "duration" key, stored as a Long.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class AILabTTSDurationDataDAO(
    @Json(name = "duration")
    val durationInMillis: Long
)
