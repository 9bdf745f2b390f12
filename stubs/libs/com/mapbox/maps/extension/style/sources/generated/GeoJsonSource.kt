// Stand-in for the Mapbox Maps SDK's GeoJsonSource and its geoJsonSource { } builder: a source that keeps
// its GeoJSON data (a feature collection, or the string given to url()) for reading back.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(builder: Builder) : Source(builder.sourceId) {

    /** The GeoJSON the source holds now. */
    var data: String? = builder.data
        private set

    /** Replaces the data with a GeoJSON string or a URL to one. */
    fun url(value: String): GeoJsonSource = apply { data = value }

    class Builder(val sourceId: String) {
        internal var data: String? = null

        fun featureCollection(value: FeatureCollection): Builder = apply { data = value.toJson() }

        fun build(): GeoJsonSource = GeoJsonSource(this)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
