// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.CoordinateBounds: two corner points.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CoordinateBounds(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean)
