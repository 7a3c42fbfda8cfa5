/*
 * Passes the message, prefixed with " msg = ", to L.e under one fixed tag.
 */
package util;

import android.content.Context;

public class ShowTipUtil {
    private static final String TAG = "http getui_test";

    public static void sendLog(Context context, String msg) {
        // 发送测试数据
        L.e(TAG, " msg = " + msg);
    }
}
