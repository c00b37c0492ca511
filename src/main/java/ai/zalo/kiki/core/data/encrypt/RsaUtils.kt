package ai.zalo.kiki.core.data.encrypt

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA helpers: a public key from its DER (X.509) bytes, and Base64 encryption with it. */
object RsaUtils {
    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    @JvmStatic
    fun publicKeyFromBytes(bytes: ByteArray): PublicKey {
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(bytes))
    }

    @JvmStatic
    fun encrypt(data: ByteArray, key: PublicKey): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }
}
