/*
 * Reads, writes and clears string values in a named private SharedPreferences file. Each call
 * opens the file by name, so all three methods must be given the same fileName to reach the same
 * store.
 */
package com.galsatix.cylario.utils.carlife;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferUtils {

    public static String getSharePreferValue(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as "".
        return preferences.getString(key, "");
    }

    public static void setSharePreferValue(Context context, String fileName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public static void clearSharePreferValue(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this one file only.
        editor.clear();
        editor.commit();
    }
}
