/*
 * Retrofit declaration of the multipart POST that uploads one audio clip and its metadata for
 * non-streaming speech recognition.
 */
package ai.zalo.kiki.core.vad_offline.network.vad

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Non-streaming ASR upload; posts to the service's base URL (kiki_asr_non_streaming_url). */
interface KikiVADNetworkAPI {
    @Multipart
    @POST(".")
    suspend fun performASR(
        @Part("token") token: String,
        @Part("type") type: Int,
        @Part("encode") encode: Int,
        @Part("length") length: Int,
        @Part("format") format: String,
        @Part("mime_type") mimeType: String,
        @Part("md5") md5: String,
        @Part("client_id") clientId: String,
        @Part("request_timeout") requestTimeout: Int,
        @Part("lat") latitude: Double,
        @Part("lon") longitude: Double,
        @Part("encode_extra") encodeExtra: String,
        @Part body: MultipartBody.Part
    ): ResponseBody
}
