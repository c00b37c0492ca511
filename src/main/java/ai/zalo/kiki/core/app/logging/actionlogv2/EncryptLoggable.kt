/*
 * Builds encrypted action-log payloads with hybrid encryption. A fresh AES key and IV encrypt the
 * serialized log content, and both are then encrypted with an RSA public key read from a raw
 * resource. getDataLog puts the ciphertext and the encrypted key material into one JSON object,
 * which actionLogV2 wraps with the action code.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.encrypt.AESUtils
import ai.zalo.kiki.core.data.encrypt.RsaUtils
import android.content.Context
import androidx.annotation.Keep
import java.io.ByteArrayOutputStream
import json.JsonObject

@Keep
abstract class EncryptLoggable(
    private val context: Context,
    actionLogV2: ActionLogV2,
    actionCode: Int
) : ActionLogV2Loggable(
    actionLogV2, actionCode
) {
    // AES-encrypts the content; the IV and AES key are encrypted with the bundled RSA public key
    private fun encode(data: String): Encryption {
        val key = RsaUtils.publicKeyFromBytes(getPublicKeyBytes())
        val ivAES = AESUtils.iv()
        val secretKeyAES = AESUtils.secretKey()
        val encryptText = AESUtils.encrypt(data, secretKeyAES, ivAES)
        val encryptIv = RsaUtils.encrypt(ivAES.iv, key)
        val encryptKey = RsaUtils.encrypt(secretKeyAES.encoded, key)
        return Encryption(encryptText, encryptIv, encryptKey)
    }

    /**
     * The result holds "encrypted_log_content" plus an "encryption_setting" object with "iv" and
     * "secret_key"; put takes the value first and the key second.
     */
    override fun getDataLog(): JsonObject {
        val dataLog = JsonObject()
        val content = constructLog().toString()
        val encryption = encode(content)
        dataLog.put(encryption.encrypted, "encrypted_log_content")
        val settings = JsonObject().apply {
            put(encryption.iv, "iv")
            put(encryption.secretKey, "secret_key")
        }
        dataLog.put(settings, "encryption_setting")
        actionLogV2.wrap(dataLog, actionCode)
        return dataLog
    }

    /**
     * Open so a subclass can supply other public-key bytes; any read or resource error reaches the
     * caller.
     */
    @Throws(Exception::class)
    open fun getPublicKeyBytes(): ByteArray {
        // Copies the whole resource in 1024-byte chunks until read returns -1; use closes the
        // stream even on failure.
        return  context.resources.openRawResource(R.raw.action_log_v2).use {
                val bo = ByteArrayOutputStream()
                val size = 1024
                val buffer = ByteArray(size)
                var len = 0
                while (it.read(buffer, 0, size).also { len = it } != -1) {
                    bo.write(buffer, 0, len)
                }
                bo.toByteArray()
            }

    }

}
