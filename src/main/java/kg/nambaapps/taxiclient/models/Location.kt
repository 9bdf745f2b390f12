package kg.nambaapps.taxiclient.models

import com.mapbox.geojson.Point

/**
 * Latitude first, as the server sends it; latLng turns it into a Point, which takes longitude
 * first.
 */
class Location(val lat: Double, val lon: Double) {
    val latLng: Point
        get() = Point.fromLngLat(lon, lat)
}
