package app.core

import app.audio.model.AuthenInfo

object CoreUtils {
    /** The Authorization header of the older data layer: the user's token as a bearer token. */
    fun formatAuthorization(authenInfo: AuthenInfo): String = "Bearer ${authenInfo.token}"
}
