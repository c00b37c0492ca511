/*
 * Fetches an HLS audio link for a text message from the TTS service. It signs the request with an
 * MD5 digest of its parameters plus a secret key. Any non-zero error code or thrown exception
 * becomes a KErrorResult. On success, the service's data is mapped into an HLSAudio result.
 */
package tts.repo

import ai.zalo.kiki.core.app.KikiInfoDataProvider
import ai.zalo.kiki.core.app.dao.mapToTTSLinkObject
import ai.zalo.kiki.core.app.voice_tts.api.AILabTTSService
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.melvenix.AudioData
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet

class TtsRepoImpl(
    private val serviceProvider: ServiceProvider,
    private val apiKey: String,
    private val secretKey: String,
    private val kikiInfoProvider: KikiInfoDataProvider,
    private val appSrc: String?
) : TTSRepo {

    companion object {
        /**
         * Shared by every instance. It feeds both the signed parameters and the request itself, so
         * a change affects all later calls.
         */
        var isAndroidBox: Boolean = false
        /**
         * Only "sig" is skipped, so a parameter named sig never signs itself.
         */
        val signatureExcludedKeys = TreeSet(listOf("sig"))

        // MD5 hex of the sorted key=value pairs (excluding "sig") followed by the secret key
        fun buildSignature(secretKey: String, params: Map<String, String?>): String {
            // Sorting makes the digest independent of map order. For example, {b=2, a=1} with
            // secret s hashes "a=1b=2s".
            val sortedKeys = TreeSet(params.keys)
            val sb = StringBuilder()
            for (key in sortedKeys) {
                if (signatureExcludedKeys.contains(key))
                    continue

                sb.append(key)
                sb.append("=")
                // A null value, such as a null appSrc, is appended as the text "null".
                sb.append(params[key])
            }
            sb.append(secretKey)
            try {
                val digester = MessageDigest.getInstance("MD5")
                digester.update(sb.toString().toByteArray(Charsets.UTF_8))
                val hash = digester.digest()
                val hexString = StringBuilder()
                for (aHash in hash) {
                    // The digest input is already consumed, so sb is reused as a scratch buffer
                    // for each byte.
                    sb.setLength(0)
                    // Masking removes the sign. Byte -1 becomes 255, giving "ff", and byte 10
                    // becomes "a", which is padded to "0a".
                    sb.append((0xFF and aHash.toInt()).toString(16))
                    while (sb.length < 2) {
                        sb.insert(0, "0")
                    }

                    hexString.append(sb.toString())
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            // Reached only when MD5 is unavailable, in which case the signature is empty.
            return ""
        }
    }

    override suspend fun getTTSLinkFor(message: String): KResult<AudioData.HLSAudio> {
        // This call sits outside the try, so an exception from it propagates instead of becoming a
        // KErrorResult.
        val hlsService = serviceProvider.getService(AILabTTSService::class.java, FactoryType.TTS)
        try {
            // These values must match the arguments passed below, so that the signature covers
            // exactly what is sent.
            val params = mapOf(
                "input" to message,
                "apikey" to apiKey,
                "encodeType" to kikiInfoProvider.getTTSEncodeType(),
                "speakerId" to kikiInfoProvider.getTTSSpeakerId(),
                "appSrc" to appSrc,
                "isAndroidBox" to isAndroidBox.toString()
            )
            val dao = hlsService.getHLSStreamLink(
                signature = buildSignature(secretKey, params),
                inputSpeech = message,
                apiKey = apiKey,
                encodingType = kikiInfoProvider.getTTSEncodeType(),
                speakerId = kikiInfoProvider.getTTSSpeakerId(),
                appSrc = appSrc,
                isAndroidBox = isAndroidBox
            )
            // A response that arrives but carries a non-zero errorCode is reported as failure,
            // with the code in the message.
            if (dao.errorCode != 0)
                return KErrorResult(Exception("TTS error code ${dao.errorCode}"), 160)

           return KSuccessResult(dao.data.mapToTTSLinkObject())
        } catch (ex: Throwable) {
            // Any throwable in the call or the mapping becomes an error result with the same code
            // as above.
            return KErrorResult(ex, 160)
        }
    }
}
