// Stand-in for the Mapbox Maps SDK's annotation plugin (mapView.annotations): it creates the annotation
// managers of its map view.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin internal constructor()

val MapView.annotations: AnnotationPlugin
    get() = plugin("annotation") { AnnotationPlugin() }
