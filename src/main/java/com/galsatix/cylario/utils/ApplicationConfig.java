package com.galsatix.cylario.utils;

import android.content.Context;

/**
 * Facts about how the app was installed.
 */
public class ApplicationConfig {

    /**
     * Where the app was installed from (the installer's package name), "" when unknown; sent as
     * opfResource at login.
     */
    public static String getResource(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
