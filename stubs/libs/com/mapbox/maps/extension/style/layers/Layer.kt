// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.extension.style.layers.Layer: a style layer by id.
package com.mapbox.maps.extension.style.layers

abstract class Layer {
    abstract val layerId: String
}
