// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.EdgeInsets: padding in pixels.
package com.mapbox.maps

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
