// Stand-in for the Mapbox Maps SDK's PointAnnotationManager (annotations.createPointAnnotationManager()):
// keeps the point annotations it creates until they are deleted; `annotations` lists them. Nothing is drawn.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationManager internal constructor() {

    private val active = ArrayList<PointAnnotation>()

    /** The annotations on the map now, in the order they were created. */
    val annotations: List<PointAnnotation>
        @Synchronized get() = ArrayList(active)

    @Synchronized
    fun create(option: PointAnnotationOptions): PointAnnotation {
        val point = requireNotNull(option.point) { "point field is required" }
        val annotation = PointAnnotation(point, option.iconImage, option.iconRotate, option.iconSize, option.iconAnchor)
        active.add(annotation)
        return annotation
    }

    @Synchronized
    fun create(options: List<PointAnnotationOptions>): List<PointAnnotation> = options.map { create(it) }

    /** Redraws a changed annotation on a device; nothing is drawn here, and the annotation already holds its values. */
    fun update(annotation: PointAnnotation) {}

    @Synchronized
    fun delete(annotations: List<PointAnnotation>) {
        active.removeAll(annotations.toSet())
    }

    @Synchronized
    fun deleteAll() {
        active.clear()
    }

    @Synchronized
    fun onDestroy() {
        active.clear()
    }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()
