package com.galsatix.cylario.home.main;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

//此类可用于通过系统定位服务取经纬度
public class OriginLocationManager{

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder{
        private static final OriginLocationManager INSTANCE = new OriginLocationManager();

    }

    public static OriginLocationManager getInstance() {
        return OriginLocationManager.Holder.INSTANCE;
    }

    private Context mContext;
    LocationListener locationListener;
    LocationManager locationManager;

    /**
     * Stores the context and listener, then starts listening at once. A later startLocation call
     * reuses this listener until stopLocation.
     */
    public void initLocationOption(Context context,LocationListener locationListener) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = locationListener;
        startLocation();
    }

    // 启动监听
    public void startLocation() {
        if (locationManager != null){
            // Uses GPS only. A time and distance of 0 deliver every fix the provider produces.
            // Does nothing until initLocationOption has run.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, locationListener);
        }
    }

    // 停止监听. The caller's context and listener are let go, so startLocation again does nothing
    // until the next initLocationOption.
    public void stopLocation() {
        if (locationManager != null){
            locationManager.removeUpdates(locationListener);
            locationManager = null;
            locationListener = null;
            mContext = null;
        }
    }

}
