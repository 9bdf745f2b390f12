// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.Style: a loaded style that keeps the sources and
// layers added to it by id (the extension functions in extension.style add and read them). Nothing is drawn.
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style internal constructor(val styleURI: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    @PublishedApi
    internal val sources = LinkedHashMap<String, Source>()

    internal val layers = LinkedHashMap<String, Layer>()

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    /** True when a layer with that id was there and is removed. */
    fun removeStyleLayer(layerId: String): Boolean = layers.remove(layerId) != null
}
