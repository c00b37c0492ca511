/*
 * Declares a Retrofit interface with one suspending form-encoded POST to the relative path
 * tts/stream that sends six string fields and converts the response into an AILabTTSHLSLinkDAO.
 */
package com.quadeno.zalo.assistant.core.data.api.services

import com.quadeno.zalo.assistant.core.data.dao.AILabTTSHLSLinkDAO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AILabTTSService {

    /**
     * Each parameter is sent as a form field under the name given in its Field annotation.
     */
    @FormUrlEncoded
    @POST("tts/stream")
    suspend fun getHLSStreamLink(@Field("sig") signature: String,
                                   @Field("input") inputSpeech: String,
                                   @Field("apikey") apiKey: String,
                                   @Field("encodeType") encodingType:String,
                                   @Field("speakerId") speakerId: String,
                                   @Field("appSrc") appSrc: String
    ): AILabTTSHLSLinkDAO
}
