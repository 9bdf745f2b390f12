// Stand-in for the Mapbox Maps SDK's gestures plugin: the map view's touches go to a real
// AndroidGesturesManager (mapbox-android-gestures); its move gesture pans the camera and tells the
// OnMoveListeners, as the SDK does.
package com.mapbox.maps.plugin.gestures

import android.content.Context
import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapboxMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends touches to an AndroidGesturesManager whose move gesture tells the OnMoveListeners and pans
 * the map by the drag distance unless one of their onMove calls returns true.
 */
internal class GesturesPluginImpl(context: Context, private val map: MapboxMap) : GesturesPlugin {

    private val manager = AndroidGesturesManager(context)
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()

    init {
        manager.setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                moveListeners.forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                if (moveListeners.none { it.onMove(detector) }) map.panBy(distanceX.toDouble(), distanceY.toDouble())
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.forEach { it.onMoveEnd(detector) }
            }
        })
    }

    override fun getGesturesManager(): AndroidGesturesManager = manager

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    fun onTouchEvent(event: MotionEvent): Boolean = manager.onTouchEvent(event)
}
