package kg.nambaapps.taxiclient.utils;

import com.mapbox.geojson.Point;

public class LocationUtils {

    /**
     * Initial great-circle bearing from the first point to the second, in degrees clockwise from
     * north, from 0 up to (not including) 360.
     */
    public static double bearingBetweenLocations(Point from, Point to) {
        double lat1 = Math.toRadians(from.latitude());
        double lat2 = Math.toRadians(to.latitude());
        double deltaLng = Math.toRadians(to.longitude() - from.longitude());
        double y = Math.sin(deltaLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
