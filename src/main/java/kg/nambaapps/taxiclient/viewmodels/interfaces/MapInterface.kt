/*
 * Declares camera and style callbacks with Mapbox types; unlike most interfaces here, it does not
 * extend BaseInterface.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

interface MapInterface {
    fun animateCamera(cameraPosition: CameraOptions, duration: Int)
    fun moveCamera(position: Point, zoom: Double)
    fun updateMapStyle(styleUri: String)
}
