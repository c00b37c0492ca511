/*
 * Sends one recorded audio clip to a speech recognition endpoint and returns the server's response
 * text as it is. Inside the IO dispatcher it reads credentials from the provider, wraps the bytes
 * as a multipart "file" part, computes a hex MD5 of the audio and maps the format to a MIME type.
 * It then passes all of these to the API, along with the client id, timeout and coordinates.
 */
package vad.network.impl

import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.vad_offline.network.vad.ClientType
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkAPI
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkService
import android.location.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigInteger
import java.security.MessageDigest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * authProvider is invoked on every query, so each request reads the credentials at that moment; a
 * null result aborts the query.
 */
class KikiVadNetworkServiceImpl constructor(
    private val api: KikiVADNetworkAPI,
    private val clientType: ClientType,
    private val authProvider: () -> VadAuthInfo?,
    private val requestTimeout: Int
) : KikiVADNetworkService {
    override suspend fun queryASR(
        requestCode: Int,
        rate: Int,
        audio: ByteArray,
        format: String,
        location: Location?
    ): KResult<String> {
        return withContext(Dispatchers.IO) {
            // This throws instead of returning an error result, so the exception leaves queryASR
            // and reaches the caller.
            val authInfo = authProvider.invoke() ?: throw Exception("No authentication")
            // A rate of 16 maps to 1 and any other value, such as 8 or 44100, maps to 2; the
            // result is sent as the length field.
            val sampleRate =
                if ((rate == 16)) 1 else 2
            val requestFile: RequestBody = audio.toRequestBody()
            // The format becomes the part's file extension, so "wav" gives "file.wav".
            val body: MultipartBody.Part = MultipartBody.Part.createFormData(
                "file",
                "file.$format",
                requestFile
            )
            var md5: String? = null
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(audio)
                val messageDigest: ByteArray = digest.digest()
                // Signum 1 makes the digest non-negative, so toString(16) has no minus sign, but
                // leading zero bytes are dropped.
                val number = BigInteger(1, messageDigest)
                // "%32s" left-pads with spaces, which become '0', so a 30-character hex string
                // gets two leading zeros and reaches the usual 32.
                md5 = String.format("%32s", number.toString(16)).replace(' ', '0')
            } catch (ignore: Exception) {
            }
            // If hashing failed, an empty string is sent in place of the digest.
            md5 = md5 ?: ""
            val token = authInfo.token
            val type = authInfo.type
            // Formats not listed give an empty MIME type instead of failing.
            val mimeType: String = when (format) {
                "mp3" -> {
                    "audio/mpeg"
                }
                "wav" -> {
                    "audio/wav"
                }
                "aac" -> {
                    "audio/x-raw"
                }
                "arm", "amr" -> {
                    "audio/amr"
                }
                else -> {
                    ""
                }
            }
            val ret = api.performASR(
                token = token,
                type = type,
                // encode code
                encode = requestCode,
                length = sampleRate,
                format = format,
                mimeType = mimeType,
                md5 = md5,
                clientId = clientType.getId(),
                requestTimeout = requestTimeout,
                latitude = location?.latitude ?: 0.0,
                longitude = location?.longitude ?: 0.0,
                encodeExtra = "ignored",
                body = body
            )
            // The body is read as a string and returned without parsing.
            KSuccessResult(ret.string())
        }
    }
}
