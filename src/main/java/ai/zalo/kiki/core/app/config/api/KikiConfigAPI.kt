/*
 * Declares the Retrofit call that fetches the Android config payload as a raw body, accepting gzip
 * and JSON.
 */
package ai.zalo.kiki.core.app.config.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface KikiConfigAPI {
    /**
     * Get Config payload
     */
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    /**
     * Form-encoded, so dump is sent as a POST form field; the leading slash makes Retrofit resolve
     * the path from the base URL's host root.
     */
    @FormUrlEncoded
    @POST("/api/get-android-dvd-setting")
    suspend fun getAppConfig(
        @Field("dump") dump: String
    ): ResponseBody
}
