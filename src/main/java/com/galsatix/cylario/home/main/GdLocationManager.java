package com.galsatix.cylario.home.main;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client for the app: initLocation starts a single location fix for the
 * listener (the previous request is stopped first).
 */
public class GdLocationManager {

    private static GdLocationManager instance;

    private AMapLocationClient mLocationClient;

    private GdLocationManager() {
    }

    public static synchronized GdLocationManager getInstance() {
        if (instance == null) {
            instance = new GdLocationManager();
        }
        return instance;
    }

    public void initLocation(Context context, AMapLocationListener listener) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }
}
