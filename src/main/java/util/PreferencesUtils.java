package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences in two files: "App" holds settings of the install (kept across logins),
 * "User" holds the data of the signed-in user (wiped by cleanUserData on logout).
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME_APP = "App";
    public static final String PREFERENCE_NAME_USER = "User";

    private static SharedPreferences app(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME_APP, Context.MODE_PRIVATE);
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME_USER, Context.MODE_PRIVATE);
    }

    // ---- user file ----
    // The two-argument string getters answer "" for a missing key, so callers can compare the
    // result directly.

    public static boolean putUserString(Context context, String key, String value) {
        return user(context).edit().putString(key, value).commit();
    }

    public static String getUserString(Context context, String key) {
        return getUserString(context, key, "");
    }

    public static String getUserString(Context context, String key, String defaultValue) {
        return user(context).getString(key, defaultValue);
    }

    public static boolean putUserBoolean(Context context, String key, boolean value) {
        return user(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getUserBoolean(Context context, String key) {
        return getUserBoolean(context, key, false);
    }

    public static boolean getUserBoolean(Context context, String key, boolean defaultValue) {
        return user(context).getBoolean(key, defaultValue);
    }

    public static boolean putUserInt(Context context, String key, int value) {
        return user(context).edit().putInt(key, value).commit();
    }

    public static int getUserInt(Context context, String key) {
        return getUserInt(context, key, -1);
    }

    public static int getUserInt(Context context, String key, int defaultValue) {
        return user(context).getInt(key, defaultValue);
    }

    /**
     * Removes everything stored for the signed-in user.
     */
    public static void cleanUserData(Context context) {
        user(context).edit().clear().commit();
    }

    // ---- app file ----

    public static boolean putAppString(Context context, String key, String value) {
        return app(context).edit().putString(key, value).commit();
    }

    public static String getAppString(Context context, String key) {
        return getAppString(context, key, "");
    }

    public static String getAppString(Context context, String key, String defaultValue) {
        return app(context).getString(key, defaultValue);
    }

    public static boolean putAppBoolean(Context context, String key, boolean value) {
        return app(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getAppBoolean(Context context, String key) {
        return getAppBoolean(context, key, false);
    }

    public static boolean getAppBoolean(Context context, String key, boolean defaultValue) {
        return app(context).getBoolean(key, defaultValue);
    }

    public static boolean putAppInt(Context context, String key, int value) {
        return app(context).edit().putInt(key, value).commit();
    }

    public static int getAppInt(Context context, String key) {
        return getAppInt(context, key, -1);
    }

    public static int getAppInt(Context context, String key, int defaultValue) {
        return app(context).getInt(key, defaultValue);
    }

    /**
     * Removes every setting of the install.
     */
    public static void clearAppData(Context context) {
        app(context).edit().clear().commit();
    }
}
