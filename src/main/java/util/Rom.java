package util;

import android.os.Build;

/**
 * Which vendor system the device runs.
 */
public class Rom {

    /**
     * True on Huawei / Honor systems (EMUI).
     */
    public static boolean isEmui() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase();
        return manufacturer.contains("HUAWEI") || brand.contains("HUAWEI") || brand.contains("HONOR");
    }
}
