/*
 * Holds the JSON key constants used by AuthenticateDAO and turns parsed authentication DAOs into
 * auth domain objects.
 */
package ai.zalo.kiki.core.app.dao

import auth.AuthenErrorLimitDevice
import auth.AuthenInfo
import auth.DeviceAuthenInfo

const val USER_ID = "user_id"
const val TOKEN = "token"
const val DEVICE_TOKEN = "device_token"
const val STATUS = "code"
const val LIMIT = "limit"

fun AuthenticateDAO.mapToAuthenInfo(): AuthenInfo {
    return AuthenInfo(
        userId,
        token,
        needActivate,
        stillActivate
    )
}

/**
 * Wraps an AuthenInfo built earlier, so mapToAuthenInfo runs first and its result is passed in
 * here.
 */
fun DeviceAuthenticateDAO.mapToDeviceAuthenInfo(authenInfo: AuthenInfo): DeviceAuthenInfo {
    return DeviceAuthenInfo(
        authenInfo,
        deviceToken,
        userId,
        type
    )
}

/**
 * Only limitDevice is carried over, and it returns an AuthenErrorLimitDevice typed as AuthenInfo.
 */
fun AuthenticateDAO.mapToLimitError(): AuthenInfo {
    return AuthenErrorLimitDevice(
        limitDevice
    )
}
