/*
 * Retrofit interface for two form-encoded POST calls. Each sends a version code, accepts gzip and
 * returns the raw ResponseBody without decoding it.
 */
package ai.zalo.kiki.core.app.updater.service

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface VersionCodeCheckAPI {
    @FormUrlEncoded
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    @POST("api/check-version/")
    suspend fun checkVersion(
        @Field("app_version_code") versionCode: Int,
    ): ResponseBody

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, while
     * checkVersion's relative path is appended to the base URL's own path.
     */
    @FormUrlEncoded
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    @POST("/api/android-dvd/check-for-update/")
    suspend fun getNewVersion(
        @Field("version") versionCode: Int,
        @Field("fields") fields: String,
    ): ResponseBody
}
