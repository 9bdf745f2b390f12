// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.plugin.gestures.OnMoveListener: told of drag
// gestures on the map; onMove returning true keeps the camera from panning.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}
