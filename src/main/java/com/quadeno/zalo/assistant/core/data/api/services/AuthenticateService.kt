package com.quadeno.zalo.assistant.core.data.api.services

import android.os.Build
import com.quadeno.zalo.assistant.core.data.dao.ActivateDAO
import com.quadeno.zalo.assistant.core.data.dao.AuthenticateDAO
import com.quadeno.zalo.assistant.core.data.dao.DeviceAuthenticateDAO
import i.H.c
import i.H.e_2
import i.H.i_2
import i.H.k
import i.H.o
import okhttp3.ResponseBody

/**
 * Created from kikiServiceFactory. Default arguments are evaluated on every call, so deviceId
 * reads KikiValueConstants.deviceId each time and is "unknown" until that field is assigned.
 */
interface AuthenticateService {

    @e_2
    @k("Accept: application/json")
    @o("api/check-activation/")
    suspend fun checkKeyActivation(@i_2("Authorization") authorizationStr: String, @c("device_id") deviceId: String = KikiValueConstants.deviceId): ResponseBody

    @e_2
    @k("Accept: application/json")
    @o("api/input-activation-key/")
    suspend fun activateKey(@i_2("Authorization") authorizationStr: String,
                            @c("activation_key") activateKey: String,
                            @c("model_name") modelName: String = Build.MODEL
    ): ActivateDAO

    @e_2
    @k("Accept: application/json")
    @o("api/request_device/")
    suspend fun registerDevice(@i_2("Authorization") authorizationStr: String, @c("device_id") deviceId: String = KikiValueConstants.deviceId): DeviceAuthenticateDAO

    /**
     * registerUser is the only call here that takes no Authorization header.
     */
    @e_2
    @k("Accept: application/json")
    @o("api/register_user/")
    suspend fun registerUser(@c("user_id") userId: String, @c("device_id") deviceId: String = KikiValueConstants.deviceId): AuthenticateDAO

    @e_2
    @k("Accept: application/json")
    @o("api/logout/")
    suspend fun logout(@i_2("Authorization") authorizationStr: String, @c("device_id") deviceId: String = KikiValueConstants.deviceId): ResponseBody
}
