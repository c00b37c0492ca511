/*
 * Moshi-bound login response holding the user id, token, status code, device limit and activation
 * flags, with optional expiry details; the mappers in AuthenticateDAOKt turn it into AuthenInfo or
 * ExpiryInfo.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class AuthenticateDAO(
    @Json(name = USER_ID)
    val userId: String = "",
    @Json(name = TOKEN)
    val token: String = "",
    @Json(name = STATUS)
    val errorCode: Int = 0,
    @Json(name = LIMIT)
    val limitDevice: Int = 0,
    @Json(name = "activation_required")
    val needActivate: Boolean = false,
    @Json(name = "activation_active")
    val stillActivate: Boolean = true,
    @Json(name = "activation_info")
    val activateInfo: ActivateInfoDAO? = null
)
