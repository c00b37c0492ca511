/*
 * Declares the Retrofit endpoints for key activation, device and user registration and logout,
 * each a suspending form-encoded POST that asks for JSON. All of them except registerUser need an
 * Authorization header that the caller builds. device_id defaults to KikiValueConstants.deviceId,
 * read at each call, so it must be set first or the server receives "unknown".
 */
package com.quadeno.zalo.assistant.core.data.api.services

import android.os.Build
import com.quadeno.zalo.assistant.core.data.dao.ActivateDAO
import com.quadeno.zalo.assistant.core.data.dao.AuthenticateDAO
import com.quadeno.zalo.assistant.core.data.dao.DeviceAuthenticateDAO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.ResponseBody

interface AuthenticateService {

    /**
     * Returns the raw ResponseBody, so the caller parses the JSON itself.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/check-activation/")
    suspend fun checkKeyActivation(@Header("Authorization") authorizationStr: String, @Field("device_id") deviceId: String = KikiValueConstants.deviceId): ResponseBody

    /**
     * model_name defaults to Build.MODEL, the model string Android reports for the device.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/input-activation-key/")
    suspend fun activateKey(@Header("Authorization") authorizationStr: String,
                            @Field("activation_key") activateKey: String,
                            @Field("model_name") modelName: String = Build.MODEL
    ): ActivateDAO

    /**
     * Same shape as checkKeyActivation, but the response is converted into a DeviceAuthenticateDAO
     * instead of being left raw.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/request_device/")
    suspend fun registerDevice(@Header("Authorization") authorizationStr: String, @Field("device_id") deviceId: String = KikiValueConstants.deviceId): DeviceAuthenticateDAO

    /**
     * This is the only call here with no Authorization header, which makes it usable before any
     * token exists.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/register_user/")
    suspend fun registerUser(@Field("user_id") userId: String, @Field("device_id") deviceId: String = KikiValueConstants.deviceId): AuthenticateDAO

    /**
     * Returns the raw body; nothing here clears local state after logout.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("api/logout/")
    suspend fun logout(@Header("Authorization") authorizationStr: String, @Field("device_id") deviceId: String = KikiValueConstants.deviceId): ResponseBody
}
