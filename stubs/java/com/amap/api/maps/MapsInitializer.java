// Stand-in for the AMap map SDK's initializer (com.amap.api.maps.MapsInitializer; AMap is not
// served by the registry). Only the privacy-consent calls are used; they are recorded.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    private static boolean privacyContains;
    private static boolean privacyShow;
    private static boolean privacyAgree;

    /**
     * Tells the SDK the privacy policy mentions it (isContains) and was shown (isShow).
     */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }

    /**
     * Tells the SDK whether the user agreed to the privacy policy.
     */
    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }
}
