// Stand-in for the Mapbox Maps SDK's location component plugin (mapView.location): keeps its settings
// (enabled, pulsingEnabled). No puck is drawn.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

class LocationComponentSettings internal constructor() {
    var enabled: Boolean = false
    var pulsingEnabled: Boolean = false
}

class LocationComponentPlugin internal constructor() {
    private val settings = LocationComponentSettings()

    val enabled: Boolean get() = settings.enabled

    val pulsingEnabled: Boolean get() = settings.pulsingEnabled

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.location: LocationComponentPlugin
    get() = plugin("location") { LocationComponentPlugin() }
