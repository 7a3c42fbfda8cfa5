// Stand-in for the AMap location callback (com.amap.api.location.AMapLocationListener; AMap is not
// served by the registry).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
