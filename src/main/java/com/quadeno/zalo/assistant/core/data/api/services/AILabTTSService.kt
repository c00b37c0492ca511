package com.quadeno.zalo.assistant.core.data.api.services

import com.quadeno.zalo.assistant.core.data.dao.AILabTTSHLSLinkDAO
import i.H.c
import i.H.e_2
import i.H.o

/**
 * Created from ttsServiceFactory in ServiceProviderImpl, not the factory shared by the
 * authentication, NLP and version services.
 */
interface AILabTTSService {

    @e_2
    @o("tts/stream")
    suspend fun getHLSStreamLink(@c("sig") signature: String,
                                   @c("input") inputSpeech: String,
                                   @c("apikey") apiKey: String,
                                   @c("encodeType") encodingType:String,
                                   @c("speakerId") speakerId: String,
                                   @c("appSrc") appSrc: String
    ): AILabTTSHLSLinkDAO
}
