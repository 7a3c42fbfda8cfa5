/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.cylario.opendoor.tools;

import android.util.Log;

public class LogOpen {
    private static final String tag = "openDoor";

    public static void i(String message) {
        Log.i(tag, message);
    }
}
