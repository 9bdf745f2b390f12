// Stand-in for the Mapbox Maps SDK's LineLayer, LineLayerDsl and the lineLayer { } builder: a line layer
// over a source that keeps the properties its block sets. Nothing is drawn.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

interface LineLayerDsl {
    fun lineCap(lineCap: LineCap): LineLayer
    fun lineJoin(lineJoin: LineJoin): LineLayer
    fun lineWidth(lineWidth: Double): LineLayer
    fun lineColor(lineColor: Int): LineLayer
}

class LineLayer(override val layerId: String, val sourceId: String) : Layer(), LineLayerDsl {
    var lineCap: LineCap? = null
        private set
    var lineJoin: LineJoin? = null
        private set
    var lineWidth: Double? = null
        private set
    var lineColorAsColorInt: Int? = null
        private set

    override fun lineCap(lineCap: LineCap): LineLayer = apply { this.lineCap = lineCap }

    override fun lineJoin(lineJoin: LineJoin): LineLayer = apply { this.lineJoin = lineJoin }

    override fun lineWidth(lineWidth: Double): LineLayer = apply { this.lineWidth = lineWidth }

    override fun lineColor(lineColor: Int): LineLayer = apply { this.lineColorAsColorInt = lineColor }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)
