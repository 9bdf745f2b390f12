// Stand-in for the Mapbox Maps SDK's PointAnnotationOptions: what a new point annotation is made of.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/**
 * Collects a marker's point and icon settings for PointAnnotationManager.create, which requires
 * the point.
 */
class PointAnnotationOptions {
    internal var point: Point? = null
    internal var iconImage: Bitmap? = null
    internal var iconRotate: Double? = null
    internal var iconSize: Double? = null
    internal var iconAnchor: IconAnchor? = null

    fun withPoint(point: Point): PointAnnotationOptions = apply { this.point = point }

    fun withIconImage(iconImage: Bitmap): PointAnnotationOptions = apply { this.iconImage = iconImage }

    fun withIconRotate(iconRotate: Double): PointAnnotationOptions = apply { this.iconRotate = iconRotate }

    fun withIconSize(iconSize: Double): PointAnnotationOptions = apply { this.iconSize = iconSize }

    fun withIconAnchor(iconAnchor: IconAnchor): PointAnnotationOptions = apply { this.iconAnchor = iconAnchor }
}
