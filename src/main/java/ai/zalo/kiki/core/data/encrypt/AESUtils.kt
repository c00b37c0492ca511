/*
 * Makes a random 16-byte IV and a fresh 256-bit AES key, and encrypts text with them under
 * AES/CBC/PKCS5Padding. Nothing is stored here, so the caller must keep the key and IV to decrypt.
 */
package ai.zalo.kiki.core.data.encrypt

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/** AES-256/CBC helpers for the encrypted action logs; output is Base64 (no wrap). */
object AESUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun iv(): IvParameterSpec {
        // 16 bytes is the AES block size, which CBC needs for its IV.
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return IvParameterSpec(bytes)
    }

    @JvmStatic
    fun secretKey(): SecretKey {
        val generator = KeyGenerator.getInstance("AES")
        generator.init(256)
        return generator.generateKey()
    }

    @JvmStatic
    fun encrypt(text: String, key: SecretKey, iv: IvParameterSpec): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        // The UTF-8 bytes are padded to the next full 16-byte block, so 20 bytes become 32 and
        // encode as 44 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
