// Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient; AMap is not
// served by the registry). There is no positioning service: the position comes from the system
// properties "amap.latitude" and "amap.longitude" (decimal degrees). Without them each fix reports
// error code 6 (location failed) at 0,0, like the SDK does when it cannot locate.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener current = listener;
            if (current != null) {
                current.onLocationChanged(locate());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts locating; fixes arrive on the main thread.
     */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            String lat = System.getProperty("amap.latitude");
            String lng = System.getProperty("amap.longitude");
            if (lat != null && lng != null) {
                location.setLatitude(Double.parseDouble(lat.trim()));
                location.setLongitude(Double.parseDouble(lng.trim()));
                return location;
            }
        } catch (NumberFormatException e) {
            // falls through to the failed fix
        }
        location.setErrorCode(ERROR_CODE_FAILURE_LOCATION);
        location.setErrorInfo("no location set (system properties amap.latitude / amap.longitude)");
        return location;
    }
}
