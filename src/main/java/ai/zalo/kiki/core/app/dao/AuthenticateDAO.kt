/*
 * Moshi model of an authentication response, with JSON names taken from the constants in
 * AuthenticateDAOKt.
 */
package ai.zalo.kiki.core.app.dao

import com.squareup.moshi.Json

data class AuthenticateDAO constructor(
    @Json(name = USER_ID) val userId: String = "",
    @Json(name = TOKEN) val token: String = "",
    @Json(name = STATUS) val errorCode: Int = 0,
    @Json(name = LIMIT) val limitDevice: Int = 0,
    @Json(name = "activation_required") val needActivate: Boolean = false,
    @Json(name = "activation_active") val stillActivate: Boolean = true,
    @Json(name = "activation_info") val activateInfo: ActivateInfoDAO? = null,
    var isNewUser: Boolean = true
)
