package app.audio.model

/** A signed-in user of the older data layer, with the activation state the server sent. */
open class AuthenInfo(
    val userId: String,
    val token: String,
    val needActivateVC: Boolean,
    val stillActivate: Boolean,
    val expiredTime: Long
)

/** The register reply for a user past the device limit: only the limit is known. */
class ExpiryInfo(val limitDevice: Int) : AuthenInfo("", "", false, false, 0L)

/** A user's sign-in paired with this device's token. */
data class DeviceAuthenInfo(val authenInfo: AuthenInfo, val deviceToken: String)
