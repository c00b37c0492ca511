package ai.zalo.kiki.core.data.encrypt

import java.io.File
import java.security.MessageDigest

object HashUtils {

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** SHA-256 (hex) of the values joined in order. */
    @JvmStatic
    fun hashSHA256(vararg values: Any?): String {
        val text = values.joinToString("") { it.toString() }
        return hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))
    }

    /** Request signature: SHA-256 of the app type, the app secret and the request time. */
    @JvmStatic
    fun hashSC(appType: String, secret: String, timestamp: Long): String {
        return hashSHA256(appType, secret, timestamp)
    }

    /** MD5 (hex) of the file's bytes. */
    @JvmStatic
    fun calculateMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        return hex(digest.digest())
    }

    @JvmStatic
    fun checkMD5(md5: String, file: File): Boolean {
        if (!file.exists()) return false
        return calculateMD5(file).equals(md5, ignoreCase = true)
    }
}
