package util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import config.AppConfig;

/**
 * AES encryption of the user data handed to H5 pages (the "data=" parameter). The key is the
 * setting "h5.aes.key" (16, 24 or 32 characters) of property.properties, which a Java system
 * property of the same name overrides; AES/ECB/PKCS5Padding, result in Base64 without line breaks.
 */
public class AESUtil {

    public static final String KEY_SETTING = "h5.aes.key";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @throws IllegalStateException when no usable key is configured or encryption fails
     */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    private static SecretKeySpec key() {
        Context context = AppConfig.getInstance().getmContext();
        String key = context == null ? System.getProperty(KEY_SETTING)
                : PropertiesUtil.getAssetDefaultProperties(context, KEY_SETTING);
        if (key == null) {
            throw new IllegalStateException("no " + KEY_SETTING + " setting");
        }
        byte[] bytes = key.getBytes(UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new IllegalStateException(KEY_SETTING + " must be 16, 24 or 32 bytes");
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
