/*
 * Retrofit endpoint posting a log batch as one form field.
 */
package ai.zalo.kiki.core.app.logging.base.service

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface SendLogAPI {
    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("sendlog3")
    suspend fun sendLog(@Field("logs_list") logList: String): ResponseBody
}
