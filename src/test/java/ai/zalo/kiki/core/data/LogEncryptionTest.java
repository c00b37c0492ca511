/*
 * Checks the log encryption end to end with a fresh RSA pair. The text is AES-encrypted under a
 * random key and IV, and both of these are RSA-encrypted with the public key. The test then opens
 * everything with plain JCE ciphers and the private key. It also checks that HashUtils.hashSC is
 * repeatable, lowercase hex, and sensitive to its time argument.
 */
package ai.zalo.kiki.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.zalo.kiki.core.data.encrypt.AESUtils;
import ai.zalo.kiki.core.data.encrypt.HashUtils;
import ai.zalo.kiki.core.data.encrypt.RsaUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An encrypted action log can be read back by the holder of the RSA private key: the AES key and
 * IV come out of their RSA envelopes and open the AES payload.
 */
@RunWith(RobolectricTestRunner.class)
public class LogEncryptionTest {
    @Test
    public void encryptedLogOpensWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit pair is made on every run, so the test never depends on a fixed key.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // Passing the X.509 encoding through publicKeyFromBytes exercises the key parsing as well
        // as the encryption.
        PublicKey publicKey = RsaUtils.publicKeyFromBytes(pair.getPublic().getEncoded());

        String content = "{\"action_code\":9,\"session_id\":\"s1\"}";
        IvParameterSpec iv = AESUtils.iv();
        SecretKey key = AESUtils.secretKey();
        String encrypted = AESUtils.encrypt(content, key, iv);
        // The IV and the key each get a separate envelope. Both are far below the 245-byte limit
        // of PKCS#1 padding with a 2048-bit key.
        String ivEnvelope = RsaUtils.encrypt(iv.getIV(), publicKey);
        String keyEnvelope = RsaUtils.encrypt(key.getEncoded(), publicKey);

        // RsaUtils.encrypt must use this padding and Base64 NO_WRAP output, or decryption here
        // throws.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] ivBytes = rsa.doFinal(Base64.decode(ivEnvelope, Base64.NO_WRAP));
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] keyBytes = rsa.doFinal(Base64.decode(keyEnvelope, Base64.NO_WRAP));

        // AESUtils.encrypt must use CBC with PKCS5 padding and Base64 NO_WRAP, or the recovered
        // text differs from content.
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        String opened = new String(aes.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals(content, opened);
    }

    @Test
    public void requestHashIsStableHexAndDependsOnTheTime() {
        String a = HashUtils.hashSC("car", "secret", 1000L);
        assertEquals(a, HashUtils.hashSC("car", "secret", 1000L));
        // 64 hex digits are 32 bytes of digest, in lowercase only.
        assertTrue(a.matches("[0-9a-f]{64}"));
        // Moving the time by one millisecond must change the hash.
        assertTrue(!a.equals(HashUtils.hashSC("car", "secret", 1001L)));
    }
}
