/*
 * Turns byte arrays into strings with a named charset, and uses UTF-8 when the name is blank or
 * unsupported. decode passes an empty name, so it always decodes as UTF-8.
 */
package app.util;

import com.blankj.utilcode.util.StringUtils;


import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public abstract class StringCodec {


    public static String decode(byte[] bArr) {
        return decodeWithCharset(bArr, "");
    }

    public static String decodeWithCharset(byte[] bArr, String str) {
        if (bArr == null) {
            return null;
        }
        try {
            // Null input returns null. If the constructor still rejects the name, the platform
            // default charset is used instead.
            return new String(bArr, resolveCharset(str));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new String(bArr);
        }
    }

    // Falls back to UTF-8 for blank or unsupported charset names
    public static String resolveCharset(String str) {
        return StringUtils.isSpace(str) || !Charset.isSupported(str) ? "UTF-8" : str;
    }
}
