/*
 * Interpolates a geographic point between two endpoints for a fraction, usually from 0 to 1, with
 * three strategies behind one interface: plain linear latitude and longitude, the same with
 * longitude taken the short way across the 180th meridian, and great-circle interpolation on a
 * sphere. Each strategy builds its result with Point.fromLngLat, except the degenerate spherical
 * case, which returns the start point itself. MarkerAnimation calls these through a TypeEvaluator
 * to move a map marker frame by frame.
 */
package kg.nambaapps.taxiclient.utils.markerAnimation;

import com.mapbox.geojson.Point;

public interface LatLngInterpolator {

    Point interpolate(float fraction, Point a, Point b);

    class LinearFixed implements LatLngInterpolator{
        @Override
        public Point interpolate(float fraction, Point a, Point b) {
            double lat = (b.latitude() - a.latitude()) * fraction + a.latitude();
            double lngDelta = b.longitude() - a.longitude();
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                // For a=170 and b=-170 the delta is -340, which becomes 20, so fraction 0.5 gives
                // 180 and fraction 1 gives 190; the result is not wrapped back into -180..180.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude();
            return Point.fromLngLat(lng, lat);
        }
    }

    class Linear implements LatLngInterpolator{
        @Override
        public Point interpolate(float fraction, Point a, Point b) {
            double lat = (b.latitude() - a.latitude()) * fraction + a.latitude();
            // There is no meridian correction here, so a move from 170 to -170 sweeps the long way
            // through 0.
            double lng = (b.longitude() - a.longitude()) * fraction + a.longitude();
            return Point.fromLngLat(lng, lat);
        }
    }

    class Spherical implements LatLngInterpolator {
        @Override
        public Point interpolate(float fraction, Point from, Point to) {
            double fromLat = Math.toRadians(from.latitude());
            double fromLng = Math.toRadians(from.longitude());
            double toLat = Math.toRadians(to.latitude());
            double toLng = Math.toRadians(to.longitude());
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);
            // Computes Spherical interpolation coefficients.
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // Equal points or a near-antipodal pair give a sine near zero, and the slerp weights
            // would divide by almost zero, so the start point is returned instead.
            if (sinAngle < 1E-6) {
                return from;
            }
            // These are the slerp weights: at fraction 0, a=1 and b=0, which gives the start
            // point; at fraction 1 the weights swap.
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;
            // Converts from polar to vector and interpolate.
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
            // Converts interpolated vector back to polar.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return Point.fromLngLat(Math.toDegrees(lng), Math.toDegrees(lat));
        }

        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            // Returns the central angle in radians, from 0 to pi, between the two points on a unit
            // sphere.
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2) +
                    Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2)));
        }
    }
}
