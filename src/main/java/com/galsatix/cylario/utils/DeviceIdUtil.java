package com.galsatix.cylario.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * A device id that needs no permission.
 */
public class DeviceIdUtil {

    /** ANDROID_ID returned by a known batch of faulty devices, so not unique. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * The ANDROID_ID of the device (per app signing key on Android 8+); "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || BROKEN_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return androidId;
    }
}
