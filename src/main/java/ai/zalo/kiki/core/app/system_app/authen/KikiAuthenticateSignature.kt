/*
 * Posts an app signature string as the app_signature form field, asking for gzip-compressed JSON.
 * It returns the unparsed response body for callers to decode.
 */
package ai.zalo.kiki.core.app.system_app.authen

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface KikiAuthenticateSignature {
    @FormUrlEncoded
    @POST("api/verify_app_signature")
    @Headers("Accept-Encoding: gzip", "Accept: application/json")
    suspend fun checkAppSignature(
        @Field("app_signature") appSignature: String
    ): ResponseBody
}
