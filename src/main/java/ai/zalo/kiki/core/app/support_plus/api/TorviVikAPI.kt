/*
 * Posts the system app key as an integer form field, asking for JSON, and returns the unparsed
 * body for callers to decode.
 */
package ai.zalo.kiki.core.app.support_plus.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface TorviVikAPI {
    @FormUrlEncoded
    @POST("/api/android-dvd/get-device-permissions")
    @Headers("Accept: application/json")
    suspend fun getDevicePermission(@Field("system_app_key") key: Int): ResponseBody
}
