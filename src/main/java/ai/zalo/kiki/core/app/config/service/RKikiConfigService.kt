/*
 * Retrofit interface that posts one form-encoded field to the client-config endpoint and asks for
 * JSON.
 */
package ai.zalo.kiki.core.app.config.service

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface RKikiConfigService {

    /**
     * The raw ResponseBody is returned unparsed, so the caller must read and decode it itself.
     */
    @FormUrlEncoded
    @POST("api/get_client_configs/")
    @Headers("Accept: application/json")
    suspend fun getConfig(
        @Field("dump") dump: String
    ): ResponseBody
}
