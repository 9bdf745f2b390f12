// Stand-in for the Mapbox Maps SDK's source extensions on Style (addSource, getSourceAs): the style keeps
// its sources by id; adding an id that is already there fails, as in the SDK.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

fun Style.addSource(source: Source) {
    check(!styleSourceExists(source.sourceId)) { "Add source failed: Source ${source.sourceId} already exists" }
    sources[source.sourceId] = source
}

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = sources[sourceId] as? T
