package config;

import android.content.Context;

import util.L;

/**
 * Usage-event reporting. No analytics SDK is built in, so events are only written to the log.
 */
public class YouMengEvents {

    private static final String TAG = "YouMengEvents";

    public static void youMengOnEvent(Context context, String eventId) {
        L.d(TAG, "event " + eventId);
    }
}
