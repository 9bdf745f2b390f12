// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.CameraState: the camera a MapboxMap holds now.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraState internal constructor(val center: Point, val zoom: Double)
