/*
 * Converts degree coordinates to radians and returns the distance in meters on a sphere of
 * EARTH_RADIUS.
 */
package util;

public class DistanceUtils
{
    private static final double EARTH_RADIUS = 6378137.0D;

    // Great-circle (haversine) distance in meters between two longitude/latitude points
    public static double getDistance(double lng1, double lat1, double lng2, double lat2)
    {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        // The parameters are reused for the radian differences, and lng1 then holds the central
        // angle.
        lat1 = radLat1 - radLat2;
        lng1 = rad(lng1) - rad(lng2);
        lng1 = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(lat1 / 2.0D), 2.0D) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lng1 / 2.0D), 2.0D)));
        // Rounds to four decimal places of a meter.
        return Math.round(10000.0D * (lng1 * EARTH_RADIUS)) / 10000.0D;
    }

    private static double rad(double degrees)
    {
        return degrees * Math.PI / 180.0D;
    }
}
