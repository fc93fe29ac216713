/*
 * Encrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, and converts the resulting bytes
 * to and from hex text. The convenience pairs chain the pieces: encryptToHexLower runs encrypt
 * then toHex, and decryptHex runs fromHex then decrypt. Both use the key built by defaultKey and
 * one fixed 16-character IV, while encryptToHex takes its key from the caller. Failures are caught
 * and reported as null or an empty string rather than thrown, so callers must check for those
 * values.
 */
package crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public abstract class AesHexCipher {
    public static byte[] encrypt(String input) {
        return aesEncrypt(input, defaultKey(),"5873087691895047");
    }
    public static String toHex(byte[] src)
    {
        if (src == null) return null;
        if (src.length == 0) return "";

        StringBuilder hex = new StringBuilder(src.length);
        for (int i = 0; i < src.length; i++)
        {
            // Masking with 0xff turns the signed byte into 0..255, so the byte -1 becomes "ff"
            // rather than a sign-extended "ffffffff".
            String add = Integer.toHexString(0xff & src[i]);
            // A single-digit value gets a leading '0' so every byte takes exactly two characters;
            // for example, 10 becomes "0A".
            if (add.length() < 2)
                hex.append(0);
            hex.append(add.toUpperCase());
        }
        return hex.toString();
    }
    public static String decrypt(byte[] encrypted) {
        return aesDecrypt(encrypted, defaultKey(),"5873087691895047");
    }
    public static String encryptToHex(String input, String key) {
        try {
            byte[] encrypted = aesEncrypt(input, key,"5873087691895047");
            // The hex is lowercased here, unlike toHex, which returns uppercase digits.
            return encrypted != null ? toHex(encrypted).toLowerCase() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static byte[] aesEncrypt(String data, String key,String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES accepts only 16, 24 or 32 byte keys, and CBC needs a 16-byte IV. Other lengths
            // make init throw, and the catch then returns null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            byte[]dataBytes = data.getBytes("UTF-8");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[]result = cipher.doFinal(dataBytes);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] fromHex(String hexString)
    {
        // Uppercasing lets lowercase digits pass the 'A'..'F' check below, and trimming drops
        // surrounding whitespace before the length test.
        hexString = hexString.toUpperCase().trim();

        // An odd length cannot form whole bytes, so an empty array is returned instead of
        // throwing.
        if (hexString.length() % 2 != 0)
        {
            return "".getBytes();
        }

        byte[] bytes = new byte[hexString.length() / 2];

        for (int i = 0, bytesIndex = 0; i < hexString.length(); i++, bytesIndex++)
        {
            char ch0 = hexString.charAt(i);

            int tempInt0 = (int)ch0;
            // Codes 48..57 ('0'..'9') map to 0..9 and codes 65..70 ('A'..'F') map to 10..15. Any
            // other character aborts with an empty array.
            if (tempInt0 >= 48 && tempInt0 <= 57)
                tempInt0 = tempInt0 - 48;
            else if (tempInt0 >= 65 && tempInt0 <= 70)
                tempInt0 = tempInt0 - 55;
            else
                return "".getBytes();
            // The first character of a pair is the high nibble; for example, "3F" gives 3*16 + 15
            // = 63.
            tempInt0 *= 16;

            // The pre-increment consumes the pair's second character, and the loop's own i++ then
            // moves to the next pair, so bytesIndex advances once per two characters.
            char ch1 = hexString.charAt(++i);
            int tempInt1 = (int)ch1;
            if (tempInt1 >= 48 && tempInt1 <= 57)
                tempInt1 = tempInt1 - 48;
            else if (tempInt1 >= 65 && tempInt1 <= 70)
                tempInt1 = tempInt1 - 55;
            else
                return "".getBytes();

            // Sums above 127 wrap on the byte cast; for example, "FF" gives 255, which is stored
            // as -1.
            bytes[bytesIndex] = (byte)(tempInt0 + tempInt1);
        }

        return bytes;
    }
    public static String aesDecrypt(byte[] encrypted, String key,String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[]keyTmp = key.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyTmp, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
            byte[] decrypted = cipher.doFinal(encrypted);
            // The plaintext is decoded as UTF-8, matching the encoding used in aesEncrypt.
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Base64-encodes the lowercased seed without line breaks, then appends '0' characters and cuts
     * the result to 16. Even a short encoding therefore yields a 16-character, AES-128-sized key.
     */
    public static String defaultKey(){
        try {
            String raw = "key_seed_placeholder";
            String encode = Base64.encodeToString(raw.toLowerCase().getBytes("UTF-8"),Base64.NO_WRAP);
            return (encode +"0000000000000000").substring(0,16) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Decrypts AES-CBC PKCS5 ciphertext encoded as a hex-string (case-insensitive).
     *
     * @param cipherText Hex-string (case-insensitive) to decrypt.
     *
     * @return A decrypted string, {@code null} if decryption fails, or {@code ""} on other errors.
     */
    public static String decryptHex(String cipherText)
    {
        try
        {
            byte[] cipherBytes = fromHex(cipherText);
            return (cipherBytes != null) ? decrypt(cipherBytes) : "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptToHexLower(String plainText)
    {
        try
        {
            byte[] cipherBytes = encrypt(plainText);
            return (cipherBytes != null) ? toHex(cipherBytes).toLowerCase() : "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
