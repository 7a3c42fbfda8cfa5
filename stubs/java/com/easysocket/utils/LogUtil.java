// Stand-in for EasySocket's logger (com.easysocket.utils.LogUtil; EasySocket is not served by the
// registry).
package com.easysocket.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "EasySocket";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
