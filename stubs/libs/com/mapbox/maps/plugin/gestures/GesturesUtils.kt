// Stand-in for the Mapbox Maps SDK's gestures extensions on MapboxMap (gesturesPlugin { }, addOnMoveListener,
// removeOnMoveListener).
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapboxMap

fun <T> MapboxMap.gesturesPlugin(function: GesturesPlugin.() -> T): T = gestures.function()

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) {
    gestures.addOnMoveListener(listener)
}

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) {
    gestures.removeOnMoveListener(listener)
}
