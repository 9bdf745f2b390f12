// Stand-in for the Mapbox Maps SDK's camera animation extension easeTo: the camera reaches the target
// once the duration has passed (nothing is drawn in between). As in the SDK, a camera animation is not a
// gesture, so the gestures plugin's move listeners are not told of it.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    ease(cameraOptions, animationOptions?.duration ?: 0L)
}
