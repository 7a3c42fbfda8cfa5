/*
 * Reports whether the device can supply a location, either by asking LocationManager whether its
 * GPS or network provider is enabled, or by reading the secure LOCATION_MODE setting.
 */
package util;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtils {
	
	/**
	 * 判断位置信息是否开启
	 * 
	 * @param context
	 * 
	 * @return true 表示开启
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isGps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetwork = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// One enabled provider is enough: GPS off with network on still gives true.
		if (isGps || isNetwork) {
			return true;
		}
		return false;
	}

	/**
	 * 判断位置信息是否开启
	 * 
	 * @param context
	 * 
	 * @return true 表示开启
	 */
	public static boolean isLocationServiceEnabled(Context context) {
		// If the setting cannot be found, the default LOCATION_MODE_OFF is used, so the method
		// then reports false.
		int locationMode = Settings.Secure.getInt(
				context.getContentResolver(),
				Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		return locationMode != Settings.Secure.LOCATION_MODE_OFF;
	}
}
