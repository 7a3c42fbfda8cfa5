// Stand-in for the operator login SDK's app helper (com.sdk.base.framework.utils.app.AppUtils; the
// SDK is not served by any registry).
package com.sdk.base.framework.utils.app;

import android.app.Application;

public class AppUtils {

    /**
     * The running application's package name ("" when no application is running).
     */
    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? "" : app.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }
}
