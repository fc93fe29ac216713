/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding and returns the UTF-8 plaintext. The
 * key is built by padding the given string to 32 characters, and any failure becomes a printed
 * stack trace and a null result.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtils {
    private static final String LOG_TAG = AesUtils.class.getSimpleName() + " --> ";
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Returns null instead of throwing on bad Base64, an unusable key length or failed padding,
     * because every exception lands in the catch.
     */
    public static String decrypt(String data, String key) {
        try {
            byte[] dataBytes = base64Decode(data);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, createKey(key));

            byte[] decryptedBytes = cipher.doFinal(dataBytes);
            return new String(decryptedBytes, CHARSET);
        } catch (Exception ex) {
            logError(ex);
            return null;
        }
    }

    private static SecretKeySpec createKey(String key) {
        int keySize = 32;
        // For example, a 5-character key gets 27 "0" characters appended, giving 32 characters. If
        // all are ASCII, that is a 32-byte AES-256 key. A key of 32 characters or more is left
        // unchanged.
        String keyWith32Length = padLeft(key, keySize, "0");
        byte[] keyBytes = keyWith32Length.getBytes(CHARSET);
        return new SecretKeySpec(keyBytes, "AES");
    }

    private static String padLeft(String key, int targetLength, String str) {
        // Padding counts characters, not bytes, so a key with multibyte characters yields more
        // than 32 key bytes.
        int count = targetLength - key.length();
        if (key.length() < targetLength) {
            StringBuilder sb = new StringBuilder();
            sb.append(key);
            for (int i = 0; i < count; i++) {
                sb.append(str);
            }
            key = sb.toString();
        }

        return key;
    }

    private static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    private static void logError(Exception ex) {
        ex.printStackTrace();
        new StringBuilder().append(LOG_TAG).append(ex);
    }

}
