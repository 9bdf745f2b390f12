// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.MapboxMap (v10/v11 API as the app calls it). Nothing is
// drawn: it keeps the camera (center, zoom, in Web Mercator for fitting and panning), loads a style (the
// style is ready on the next main-looper turn, then its callback and the waiting getStyle blocks run), and
// owns the gestures plugin that pans the camera on drags.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.GesturesPluginImpl
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    private val handler = Handler(Looper.getMainLooper())
    private var centerX = 0.5
    private var centerY = 0.5
    private var zoom = 0.0
    private var pendingEase: Runnable? = null
    private var style: Style? = null
    private var loadingStyle: Style? = null
    private val styleWaiters = ArrayList<Style.OnStyleLoaded>()
    private var destroyed = false

    internal val gestures: GesturesPluginImpl by lazy { GesturesPluginImpl(mapView.context, this) }

    val cameraState: CameraState
        get() = CameraState(toPoint(centerX, centerY), zoom)

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        if (destroyed) return
        val next = Style(styleUri)
        style = null
        loadingStyle = next
        handler.post {
            // A later load replaces this one before it finishes.
            if (destroyed || loadingStyle !== next) return@post
            loadingStyle = null
            style = next
            onStyleLoaded?.onStyleLoaded(next)
            val waiting = ArrayList(styleWaiters)
            styleWaiters.clear()
            waiting.forEach { it.onStyleLoaded(next) }
        }
    }

    /** Runs the block now when a style is loaded, otherwise once the style being loaded is ready. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded)
        else if (!destroyed) styleWaiters.add(onStyleLoaded)
    }

    fun setCamera(cameraOptions: CameraOptions) {
        cancelEase()
        apply(cameraOptions)
    }

    /** The camera that shows both corners of the bounds inside the padded part of the view. */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets): CameraOptions {
        val a = bounds.southwest
        val b = bounds.northeast
        val minX = mercatorX(min(a.longitude(), b.longitude()))
        val maxX = mercatorX(max(a.longitude(), b.longitude()))
        val minY = mercatorY(max(a.latitude(), b.latitude()))
        val maxY = mercatorY(min(a.latitude(), b.latitude()))
        val metrics = mapView.resources.displayMetrics
        val width = if (mapView.width > 0) mapView.width else metrics.widthPixels
        val height = if (mapView.height > 0) mapView.height else metrics.heightPixels
        val availableWidth = max(1.0, width - padding.left - padding.right)
        val availableHeight = max(1.0, height - padding.top - padding.bottom)
        val tile = TILE_SIZE * metrics.density
        var fit = MAX_ZOOM
        if (maxX > minX) fit = min(fit, log2(availableWidth / ((maxX - minX) * tile)))
        if (maxY > minY) fit = min(fit, log2(availableHeight / ((maxY - minY) * tile)))
        val newZoom = fit.coerceIn(MIN_ZOOM, MAX_ZOOM)
        val world = worldSize(newZoom)
        // The bounds' middle sits in the middle of the padded area, so the view's center shifts
        // against the padding.
        val x = (minX + maxX) / 2 - (padding.left - padding.right) / 2 / world
        val y = (minY + maxY) / 2 - (padding.top - padding.bottom) / 2 / world
        return CameraOptions.Builder().center(toPoint(x, y)).zoom(newZoom).build()
    }

    /** Moves the camera there once the duration has passed (a later camera change cancels it). */
    internal fun ease(cameraOptions: CameraOptions, durationMs: Long) {
        cancelEase()
        if (durationMs <= 0) {
            apply(cameraOptions)
            return
        }
        val move = Runnable {
            pendingEase = null
            apply(cameraOptions)
        }
        pendingEase = move
        handler.postDelayed(move, durationMs)
    }

    /** Pans by a distance in view pixels, as a drag does. */
    internal fun panBy(dx: Double, dy: Double) {
        cancelEase()
        val world = worldSize(zoom)
        centerX = (centerX + dx / world).mod(1.0)
        centerY = (centerY + dy / world).coerceIn(0.0, 1.0)
    }

    internal fun destroy() {
        destroyed = true
        cancelEase()
        handler.removeCallbacksAndMessages(null)
        styleWaiters.clear()
        style = null
        loadingStyle = null
    }

    private fun apply(cameraOptions: CameraOptions) {
        cameraOptions.center?.let {
            centerX = mercatorX(it.longitude())
            centerY = mercatorY(it.latitude())
        }
        cameraOptions.zoom?.let { zoom = it.coerceIn(MIN_ZOOM, MAX_ZOOM) }
    }

    private fun cancelEase() {
        pendingEase?.let { handler.removeCallbacks(it) }
        pendingEase = null
    }

    private fun worldSize(zoom: Double) = TILE_SIZE * mapView.resources.displayMetrics.density * 2.0.pow(zoom)

    private fun mercatorX(longitude: Double) = (longitude + 180) / 360

    private fun mercatorY(latitude: Double): Double {
        val phi = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
        return (1 - ln(tan(PI / 4 + phi / 2)) / PI) / 2
    }

    private fun toPoint(x: Double, y: Double): Point =
        Point.fromLngLat(x * 360 - 180, (2 * atan(exp(PI * (1 - 2 * y))) - PI / 2) * 180 / PI)

    private companion object {
        const val TILE_SIZE = 512.0
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.051128779806
    }
}
