package ai.zalo.kiki.core.app.authen.service

import ai.zalo.kiki.core.app.dao.ActivateDAO
import ai.zalo.kiki.core.app.dao.AuthenticateDAO
import ai.zalo.kiki.core.app.dao.DeviceAuthenticateDAO
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Suspend calls throw HttpException on a non-2xx status. ResponseBody results are unparsed, and
 * the caller must close them.
 */
interface AuthenticateAPI {
    /**
     * Get current license info of device
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @FormUrlEncoded
    @POST("api/check-activation/")
    suspend fun getActivateInfo(@Field("device_id") deviceId: String): ResponseBody

    /**
     * Activate license for the device with key
     * @param authorizationStr: access token
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * The Authorization header is sent exactly as given, so the caller must include any scheme
     * prefix.
     */
    @FormUrlEncoded
    @POST("api/input-activation-key/")
    suspend fun activateKey(
        @Header("Authorization") authorizationStr: String,
        @Field("activation_key") activateKey: String,
        @Field("model_name") modelName: String
    ): ActivateDAO

    /**
     * Extend current activation of the device
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * in the base URL.
     */
    @FormUrlEncoded
    @POST("/api/extend-activation")
    suspend fun extendActivate(@Field("device_id") deviceId: String): ResponseBody

    /**
     * Register user with current device id.
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    @FormUrlEncoded
    @POST("api/register_user/")
    suspend fun registerUser(
        @Field("user_id") userId: String,
        @Field("device_id") deviceId: String
    ): AuthenticateDAO

    /**
     * Log out the user from current device
     * @param authorizationStr: access token
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    @FormUrlEncoded
    @POST("api/logout/")
    suspend fun logout(
        @Header("Authorization") authorizationStr: String,
        @Field("device_id") deviceId: String
    ): ResponseBody


    /**
     * Register anonymous user.
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    /**
     * retryCount is sent as login_fail_count, the same field that getAnonymousUserStatus sends.
     */
    @FormUrlEncoded
    @POST("api/register_anonymous_zalo_user/")
    suspend fun registerAnonymousUser(
        @Field("login_fail_count") retryCount:Int
    ): AuthenticateDAO

    /**
     * Check whether the device needs to log in
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * Unlike the other authorized calls, this one sends device_token rather than device_id.
     */
    @FormUrlEncoded
    @POST("api/check-login")
    suspend fun checkNeedLogin(
        @Header("Authorization") authorizationStr: String,
        @Field("device_token") deviceToken: String
    ):ResponseBody

        /**
     * Register Device account on server with current device id
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * The converter decodes the body into DeviceAuthenticateDAO, and a body that does not match
     * fails the call.
     */
    @FormUrlEncoded
    @POST("api/request_device/")
    suspend fun registerDevice(
        @Header("Authorization") authorizationStr: String,
        @Field("device_id") deviceId: String
    ): DeviceAuthenticateDAO

    /**
     * Check anonymous user registration status.
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    @FormUrlEncoded
    @POST("api/check_register_anonymous_zalo_user/")
    suspend fun getAnonymousUserStatus(@Field("login_fail_count") loginFailCount:Int): ResponseBody
}
