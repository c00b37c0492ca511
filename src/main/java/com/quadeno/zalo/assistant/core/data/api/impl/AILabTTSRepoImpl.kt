/*
 * Builds signed requests for a text-to-speech HLS link service and turns the replies into Result2
 * values. getTTSLinkFor gathers the input text, API key, encodeType, speakerId and appSrc. It
 * passes them through buildSig, which joins them with the secret key and hashes the result with
 * md5Hash. It then sends the signature along with the same values. The companion holds the die
 * switch and the parameter names left out of the signature.
 */
package com.quadeno.zalo.assistant.core.data.api.impl

import app.voice.api.auth.TtsLinkApi
import app.audio.model.AudioSource
import app.audio.model.KikiInfoProvider
import app.audio.model.Result2
import com.quadeno.zalo.assistant.core.data.api.services.ServiceProvider
import com.quadeno.zalo.assistant.core.data.dao.mapToTTSLinkObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet

class AILabTTSRepoImpl(
    val serviceProvider: ServiceProvider,
    val apiKey: String,
    val secretKey: String,
    val kikiInfoDataProvider: KikiInfoProvider,
    val appSrc: String
) : TtsLinkApi {

    companion object {
        // When set, every TTS response is treated as an error
        var die = false

        private val ignoreParams = TreeSet<String>()

        init {
            ignoreParams.add("sig")
        }
    }
    private fun md5Hash(input: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(input.toByteArray())
            val sb = StringBuilder()
            for (b in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff"
                // rather than a negative value; the loop below pads single digits, so 10 gives
                // "0a".
                var h = Integer.toHexString(0xFF and b.toInt())
                while (h.length < 2) h = "0$h"
                sb.append(h)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // If the MD5 algorithm is unavailable, the trace is printed and the hash becomes an
            // empty string.
            e.printStackTrace()
            ""
        }
    }

    // MD5 of the key-sorted "key=value" pairs (without "sig") followed by the secret key
    fun buildSig(params: Map<String, String>, secretKey: String): String {
        val sortedParams = TreeSet(
            params.keys
        )
        val stringBuilder = StringBuilder()
        for (key in sortedParams) {
            // Pairs are joined in key order with no separators, so {b=2, a=1, sig=x} with secret s
            // hashes "a=1b=2s"; sig is skipped, so a map that already carries its signature yields
            // the same value.
            if (ignoreParams.contains(key)) continue
            stringBuilder.append(key).append("=")
            stringBuilder.append(params[key])
        }
        stringBuilder.append(secretKey)
        return md5Hash(stringBuilder.toString())
    }

    override suspend fun getTTSLinkFor(inputSpeech: String): Result2<AudioSource.HlsAudio> {
        val service = serviceProvider.tTSService
        return try {
            val response = service.getHLSStreamLink(
                buildSig(mapOf(
                    "input" to inputSpeech,
                    "apikey" to apiKey,
                    "encodeType" to  kikiInfoDataProvider.encodeType(),
                    "speakerId" to kikiInfoDataProvider.speakerId(),
                    "appSrc" to appSrc
                ), secretKey),
                inputSpeech,
                apiKey,
                kikiInfoDataProvider.encodeType(),
                kikiInfoDataProvider.speakerId(),
                appSrc
            )
           if (response.errorCode == 0 && !die) {
               Result2.Success(response.data.mapToTTSLinkObject())
            } else {
                // A non-zero server code and a thrown exception both map to error code 160.
                Result2.Error(Exception("TTS error code ${response.errorCode}"), 160)
            }
        } catch (ex: Throwable) {
            Result2.Error(ex, 160)
        }
    }

}
