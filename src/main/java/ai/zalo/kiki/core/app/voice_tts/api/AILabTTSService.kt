package ai.zalo.kiki.core.app.voice_tts.api

import ai.zalo.kiki.core.app.dao.AILabTTSHLSLinkDAO
import mp.c_2
import mp.e_2
import mp.k_2
import mp.o_2

interface AILabTTSService {
    /**
     * Asks for a gzip-encoded JSON reply, which is returned as AILabTTSHLSLinkDAO once the
     * suspending call completes.
     */
    @e_2
    @k_2(
        "Accept-Encoding: gzip",
        "Accept: application/json",
    )
    @o_2("tts/stream")
    suspend fun getHLSStreamLink(
        @c_2("sig") signature: String,
        @c_2("input") inputSpeech: String,
        @c_2("apikey") apiKey: String,
        @c_2("encodeType") encodingType: String,
        @c_2("speakerId") speakerId: String,
        @c_2("appSrc") appSrc: String,
        @c_2("isAndroidBox") isAndroidBox: Boolean,
    ) : AILabTTSHLSLinkDAO
}
