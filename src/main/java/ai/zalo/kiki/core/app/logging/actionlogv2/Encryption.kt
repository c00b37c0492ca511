/*
 * Holds the AES ciphertext together with the RSA-encrypted IV and key, as strings.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

data class Encryption(
    val encrypted: String,
    val iv: String,
    val secretKey: String
)
