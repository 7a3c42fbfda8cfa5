package util;

import android.content.Context;

/**
 * Toast helper of the base library; shares the single toast of com.galsatix.cylario.utils.T.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        com.galsatix.cylario.utils.T.showShort(context, message);
    }

    public static void showShort(Context context, int message) {
        com.galsatix.cylario.utils.T.showShort(context, message);
    }

    public static void showLong(Context context, CharSequence message) {
        com.galsatix.cylario.utils.T.showLong(context, message);
    }

    public static void showLong(Context context, int message) {
        com.galsatix.cylario.utils.T.showLong(context, message);
    }

    public static void show(Context context, CharSequence message, int duration) {
        com.galsatix.cylario.utils.T.show(context, message, duration);
    }

    public static void show(Context context, int message, int duration) {
        com.galsatix.cylario.utils.T.show(context, message, duration);
    }
}
