package com.welsara.encdec.utils;

/**
 * Base64 text of key bytes, as RSAUtil stores and reads its keys (one line, no wrapping).
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
