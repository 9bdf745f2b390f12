// Stand-in for the Mapbox Maps SDK's layer extensions on Style (addLayer, getLayer): the style keeps its
// layers by id; adding an id that is already there fails, as in the SDK.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) {
    check(!layers.containsKey(layer.layerId)) { "Add layer failed: Layer ${layer.layerId} already exists" }
    layers[layer.layerId] = layer
}

fun Style.getLayer(layerId: String): Layer? = layers[layerId]
