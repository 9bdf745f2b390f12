// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.MapView (v10/v11 API as the app calls it): a plain
// FrameLayout that draws nothing. It owns one MapboxMap, hands touches to the map's gestures plugin,
// and keeps the plugins (scale bar, location, annotations) that the extension properties return. Of the
// layout's attributes it reads the initial zoom.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @get:JvmName("mapboxMapProperty")
    val mapboxMap: MapboxMap = MapboxMap(this)

    private val plugins = HashMap<String, Any>()

    init {
        // The initial camera's zoom that a layout gives (app:mapbox_cameraZoom), as the SDK reads it.
        val attr = context.resources.getIdentifier("mapbox_cameraZoom", "attr", context.packageName)
        if (attr != 0 && attrs != null) {
            val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
            if (values.hasValue(0)) mapboxMap.setCamera(CameraOptions.Builder().zoom(values.getFloat(0, 0f).toDouble()).build())
            values.recycle()
        }
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    fun onStart() {}

    fun onStop() {}

    fun onLowMemory() {}

    /** Stops pending style loads and camera animations; the map takes no more work after this. */
    fun onDestroy() {
        mapboxMap.destroy()
    }

    /** Drags pan the camera through the gestures plugin, as on a device. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mapboxMap.gestures.onTouchEvent(event)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T
}
