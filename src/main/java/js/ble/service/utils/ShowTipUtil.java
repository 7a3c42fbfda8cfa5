/*
 * Writes debug log lines under the tag "Ble" with a " msg = " prefix; the Context overload does
 * not use its context.
 */
package js.ble.service.utils;

import android.content.Context;
import android.util.Log;

public class ShowTipUtil {


    private static final String TAG = "Ble";

    public static void sendLog(Context context, String msg) {

        Log.d(TAG, " msg = " + msg);

    }

    public static void sendLog(String msg) {

        Log.d(TAG, " msg = " + msg);
    }
}
