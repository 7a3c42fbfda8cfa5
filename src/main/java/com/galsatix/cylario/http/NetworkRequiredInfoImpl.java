/*
 * Gives the networking layer fixed app identity values, the device IP address and an HTTP cache,
 * through the INetworkRequiredInfo interface. Only the application context is kept, so an Activity
 * passed to the constructor is not retained.
 */
package com.galsatix.cylario.http;

import android.content.Context;

import java.io.File;

import net.melsatia.INetworkRequiredInfo;
import net.util.RestNetUtil;

import okhttp3.Cache;

public class NetworkRequiredInfoImpl implements INetworkRequiredInfo {

    private Context mContext;

    public NetworkRequiredInfoImpl(Context mContext) {
        // The application context lives as long as the process, so this object may outlive the
        // screen that created it.
        this.mContext = mContext.getApplicationContext();
    }

    @Override
    public String getAppVersionName() {
        return "V4.4.7";
    }

    @Override
    public String getAppVersionCode() {
        // The numeric version code is handed back as its decimal string, "404007".
        return String.valueOf(404007);
    }

    @Override
    public String getPhoneIpAddress() {
        return RestNetUtil.getIPAddress(mContext);
    }

    @Override
    public Cache getCache() {
        File cacheDir = new File(mContext.getExternalCacheDir(), "cache");
        // The size is 1024 * 1024 * 50 = 52,428,800 bytes (50 MB), kept in a "cache" folder under
        // the app's external cache directory.
        return new Cache(cacheDir, 1024 * 1024 * 50);
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public boolean isSetCache() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getApplicationId() {
        return "com.galsatix.cylario";
    }
}
