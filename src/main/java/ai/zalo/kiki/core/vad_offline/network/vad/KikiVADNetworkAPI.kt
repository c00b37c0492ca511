package ai.zalo.kiki.core.vad_offline.network.vad

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Retrofit interface of the non-streaming ASR call: one multipart POST with the audio file. */
interface KikiVADNetworkAPI {
    @Multipart
    @POST("asr")
    suspend fun performASR(
        @Header("token") token: String,
        @Header("type") type: String,
        @Query("encode") encode: Int,
        @Query("length") length: Int,
        @Query("format") format: String,
        @Query("mime_type") mimeType: String,
        @Query("md5") md5: String,
        @Query("client_id") clientId: String,
        @Query("request_timeout") requestTimeout: Int,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("encode_extra") encodeExtra: String,
        @Part body: MultipartBody.Part
    ): ResponseBody
}
