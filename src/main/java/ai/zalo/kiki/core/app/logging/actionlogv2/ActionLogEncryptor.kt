/*
 * Encrypts another loggable's log with a fresh AES key and IV per call, both sealed with an RSA
 * public key read from a raw resource. It shares the wrapped loggable's ActionLogV2 and action
 * code but reports content_format as encrypted_array, and puts the encrypted IV and key under
 * meta.encryption_setting.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.encrypt.AESUtils
import ai.zalo.kiki.core.data.encrypt.RsaUtils
import android.content.Context
import java.security.PublicKey
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import json.JsonObject

class ActionLogEncryptor(private val loggable: ActionLogV2Loggable, private val context: Context) :
    ActionLogV2Loggable(loggable.actionLogV2, loggable.actionCode, "encrypted_array") {

    /**
     * with(loggable) is needed because toLogContent is a member extension, callable only in that
     * instance's scope.
     */
    override fun JsonObject.toLogContent() {
        with(loggable) {
            this@toLogContent.toLogContent()
        }
    }

    private fun encode(content: String): Encryption {
        val publicKey: PublicKey = RsaUtils.publicKeyFromBytes(getPublicKeyBytes())
        val iv: IvParameterSpec = AESUtils.iv()
        val secretKey: SecretKey = AESUtils.secretKey()
        val encrypted = AESUtils.encrypt(content, secretKey, iv)
        val ivEncrypted = RsaUtils.encrypt(iv.iv, publicKey)
        val secretKeyEncrypted = RsaUtils.encrypt(secretKey.encoded, publicKey)
        return Encryption(encrypted, ivEncrypted, secretKeyEncrypted)
    }

    override fun getDataLog(): JsonObject {
        val json = JsonObject()
        // Only the wrapped loggable's content is built here; its own isSent flag is not changed.
        val content = loggable.constructLog().toString()
        val encrypted = encode(content)
        json.put(encrypted.encrypted, "log_content")

        val meta = getMetaInfo()

        val encryptionSetting = JsonObject()
        encryptionSetting.put(encrypted.iv, "iv")
        encryptionSetting.put(encrypted.secretKey, "secret_key")

        meta.put(encryptionSetting, "encryption_setting")
        json.put(meta, "meta")
        json.wrapData()
        return json
    }

    @Throws(Exception::class)
    fun getPublicKeyBytes(): ByteArray {
        // use closes the resource stream even though return exits the block early.
        context.resources.openRawResource(R.raw.action_log_v2).use {
            return it.readBytes()
        }
    }
}
