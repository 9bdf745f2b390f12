// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.extension.style.sources.Source: a style source by id.
package com.mapbox.maps.extension.style.sources

abstract class Source(val sourceId: String)
