/*
 * Symmetric string cipher: encrypt turns UTF-8 text into Base64 AES ciphertext and decrypt
 * reverses it. Both rebuild the same fixed key on every call, so any output of encrypt is accepted
 * by decrypt.
 */
package com.velbeto.encryptlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptionUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Derives an AES-128 key from the first 16 of the 32 SHA-256 bytes of a fixed string, so the
     * key is identical on every call and every run.
     */
    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.velbeto.encryptlib".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // PKCS5 padding rounds up to the next 16-byte block: a 5-byte input gives 16
            // ciphertext bytes and 24 Base64 characters, and a 16-byte input gives 32 bytes and 44
            // characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // A null input, a JCE setup failure or any other exception ends here and surfaces as
            // IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Malformed Base64, a wrong block length or bad padding all surface here as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
