// Stand-in for the Mapbox Maps SDK's PointAnnotation: a marker's point (settable, also through
// android.util.Property "point"), its icon rotation (settable) and the rest of its icon.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class PointAnnotation internal constructor(
    var point: Point,
    val iconImageBitmap: Bitmap?,
    var iconRotate: Double?,
    val iconSize: Double?,
    val iconAnchor: IconAnchor?
)
