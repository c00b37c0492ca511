/*
 * Defines the JSON key names shared by the authentication DAOs and maps those DAOs into the
 * AuthenInfo, ExpiryInfo and DeviceAuthenInfo models; mapToDeviceAuthenInfo needs an AuthenInfo
 * that has already been built, for example by mapToAuthenInfo.
 */
@file:JvmName("AuthenticateDAOKt")

package com.quadeno.zalo.assistant.core.data.dao

import app.audio.model.AuthenInfo
import app.audio.model.DeviceAuthenInfo
import app.audio.model.ExpiryInfo

const val USER_ID = "user_id"

const val TOKEN = "token"

const val STATUS = "code"

const val LIMIT = "limit"

const val DEVICE_TOKEN = "device_token"

fun AuthenticateDAO.mapToAuthenInfo(
) : AuthenInfo {
    return AuthenInfo(
        userId = this.userId,
        token = this.token,
        needActivateVC = this.needActivate,
        stillActivate = this.stillActivate,
        expiredTime = this.activateInfo?.expiredTime ?: 0L
    )
}

fun AuthenticateDAO.mapToLimitError(
) : AuthenInfo {
    // ExpiryInfo is returned as an AuthenInfo and carries only the device limit.
    return ExpiryInfo(
        limitDevice = this.limitDevice
    )
}

fun DeviceAuthenticateDAO.mapToDeviceAuthenInfo(
    authenInfo: AuthenInfo
) : DeviceAuthenInfo {
    return DeviceAuthenInfo(
        authenInfo = authenInfo,
        deviceToken = this.deviceToken
    )
}
