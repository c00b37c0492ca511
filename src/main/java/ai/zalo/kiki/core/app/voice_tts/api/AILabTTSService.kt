/*
 * Retrofit definition of a form-encoded POST to tts/stream that sends the text with signature,
 * key, encoding and speaker fields and returns the parsed HLS link response.
 */
package ai.zalo.kiki.core.app.voice_tts.api

import ai.zalo.kiki.core.app.dao.AILabTTSHLSLinkDAO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface AILabTTSService {
    @FormUrlEncoded
    @Headers(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    @POST("tts/stream")
    suspend fun getHLSStreamLink(
        @Field("sig") signature: String,
        @Field("input") inputSpeech: String,
        @Field("apikey") apiKey: String,
        @Field("encodeType") encodingType: String,
        @Field("speakerId") speakerId: String,
        @Field("appSrc") appSrc: String?,
        @Field("isAndroidBox") isAndroidBox: Boolean,
    ) : AILabTTSHLSLinkDAO
}
