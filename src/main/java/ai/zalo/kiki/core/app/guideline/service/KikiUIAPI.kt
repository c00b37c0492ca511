/*
 * A Retrofit endpoint that POSTs a form-encoded dump field to the guideline config path and
 * returns the raw, unparsed response body.
 */
package ai.zalo.kiki.core.app.guideline.service

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface KikiUIAPI {
    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json"
    )
    @POST("api/ui_guideline/config")
    suspend fun getGuidelineConfig(@Field("dump") dump: String): ResponseBody
}
