/*
 * Declares the raw HTTP endpoints for settings, default apps, private mode and notifications.
 * Every method is a form-url-encoded POST asking for gzip-compressed JSON. Each returns the
 * unparsed ResponseBody, so callers must decode it.
 */
package ai.zalo.kiki.core.app.setting.service

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface KikiSettingService {
    /**
     * The dump field is the only form field sent to this endpoint.
     */
    @FormUrlEncoded
    @POST("api/config/get_default_apps")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun getDefaultApp(@Field("dump") dump: String): ResponseBody

    /**
     * The default-app configuration is sent as one string in the config field.
     */
    @FormUrlEncoded
    @POST("api/config/register_default_apps")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun setDefaultApp(@Field("config") config: String): ResponseBody

    @FormUrlEncoded
    @POST("api/config/get_apps")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun getApps(@Field("dump") dump: String): ResponseBody

    /**
     * In Retrofit, a path starting with "/" resolves from the host root and drops any path in the
     * base URL, unlike the paths above that have no leading slash.
     */
    @FormUrlEncoded
    @POST("/api/get-android-dvd-user-setting")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun getSetting(@Field("dump") dump: String): ResponseBody

    /**
     * Each map entry becomes its own form field.
     */
    @FormUrlEncoded
    @POST("/api/update-android-dvd-user-setting")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun updateSetting(@FieldMap fields: Map<String, String>): ResponseBody

    /**
     * Hits the same endpoint as the overload above, but sends the whole setting as one setting
     * field.
     */
    @FormUrlEncoded
    @POST("/api/update-android-dvd-user-setting")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun updateSetting(@Field("setting") config: String): ResponseBody

    /**
     * The Boolean is form-encoded as its string form, "true" or "false".
     */
    @FormUrlEncoded
    @POST("api/save_option_private_mode/")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun setPrivateModeStatus(@Field("option") option: Boolean): ResponseBody

    @FormUrlEncoded
    @POST("api/get_option_private_mode/")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun getPrivateModeStatus(@Field("dump") dump: String): ResponseBody

    @FormUrlEncoded
    @POST("api/check_setting_anonymous_zalo_user/")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun isEnableSetting(@Field("dump") dump: String): ResponseBody

    /**
     * The notification id is sent as a string field.
     */
    @FormUrlEncoded
    @POST("/api/android-dvd/get-android-dvd-notification")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun getNotification(@Field("notification_id") id: String): ResponseBody
}
