/*
 * Shared, stateless style block for a Mapbox line layer: round caps and joins, width 4.0 and one
 * fixed colour.
 */
package kg.nambaapps.taxiclient.views

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

object LineLayerStyle : (LineLayerDsl) -> Unit {
    override fun invoke(lineLayer: LineLayerDsl) {
        lineLayer.lineCap(LineCap.ROUND)
        lineLayer.lineJoin(LineJoin.ROUND)
        lineLayer.lineWidth(4.0)
        // Color.parseColor throws IllegalArgumentException if this hex string is malformed.
        lineLayer.lineColor(Color.parseColor("#E85D0C"))
    }
}
