/*
 * Activation details that hold the expiry time from "expired_time", with a default of 0.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class ActivateInfoDAO(
    @Json(name = "expired_time")
    val expiredTime: Long = 0L
)
