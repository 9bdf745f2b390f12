/*
 * Stores a latitude and longitude and measures its distance to a given point with Turf.
 */
package kg.nambaapps.taxiclient.models

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

class BaseCoordModel {
    var lon: Double? = null
    var lat: Double? = null
    // "lon" takes precedence over "lng" when both are present
    var lng: Double? = null
        get() = lon ?: field
    /**
     * Stays 0.0 until updateDistance runs, and is set to 0.0 when lat or lng is missing.
     */
    var distance: Double = 0.0
    var bearing: Int = 0

    /**
     * Longitude goes first in fromLngLat.
     */
    private fun getCoord(): Point? =
        if (lat == null || lng == null) null else Point.fromLngLat(lng!!, lat!!)

    fun updateDistance(location: Point) {
        distance = when (getCoord()) {
            null -> 0.0
            else -> TurfMeasurement.distance(getCoord()!!, location)
        }
    }
}
