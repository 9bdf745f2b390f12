/*
 * Base activity that owns a Mapbox map view and serves as the MapInterface for a MapVM created in
 * onCreate. Through that interface the view model moves the camera, animates it and loads styles.
 * setupMap must run after the content view holding R.id.mapView is set. It finds the view and
 * hands its map to onMapReady, which stores the map, notifies the view model, hides the scale bar
 * and turns off rotation. Lifecycle callbacks forward to the map view, and every map call goes
 * through the nullable mapView, so calls made before setupMap do nothing.
 */
package kg.nambaapps.taxiclient.views

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.gestures.gesturesPlugin
import com.mapbox.maps.plugin.scalebar.scalebar
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.viewmodels.MapVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.MapInterface

open class MapActivity : BaseActivity(), MapInterface, OnTouchListener {

    /**
     * The JvmName renames keep the generated accessors from clashing with the explicit getMapView,
     * getMapBox and setMapBox below, which have the same JVM signatures.
     */
    @get:JvmName("mapViewProperty")
    var mapView: MapView? = null
    @get:JvmName("mapBoxProperty") @set:JvmName("assignMapBox")
    var mapBox: MapboxMap? = null
    // Accessors in the Java form, which MainActivity calls.
    fun getMapView(): MapView? = mapView
    fun getMapBox(): MapboxMap? = mapBox
    fun setMapBox(mapBox: MapboxMap?) { this.mapBox = mapBox }
    lateinit var fusedLocationClient: FusedLocationProviderClient
    private var mapVM: MapVM? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // fusedLocationClient has to be initialised first because it is passed in here.
        mapVM = MapVM(this, this, fusedLocationClient)
    }

    fun setupMap() {
        mapView = findViewById(R.id.mapView)
        // Later camera and style calls fetch the map again from the view rather than reading
        // mapBox.
        mapView?.getMapboxMap()?.let {
            onMapReady(it)
        }
        mapView?.setOnTouchListener(this)
    }

    open fun onMapReady(mapboxMap: MapboxMap) {
        mapBox = mapboxMap
        // mapVM is only set in onCreate, so the view model hears of the map only if setupMap runs
        // after onCreate.
        mapVM?.onMapReady()
        mapView?.scalebar?.enabled = false
        // Map rotation gestures are turned off
        mapboxMap.gesturesPlugin {
            getGesturesManager().removeRotateGestureListener()
        }
    }

    override fun updateMapStyle(style: String) {
        mapView?.getMapboxMap()?.loadStyleUri(style)
    }

    override fun moveCamera(position: Point, zoom: Double) {
        val options = CameraOptions.Builder().zoom(zoom).center(position).build()
        mapView?.getMapboxMap()?.setCamera(options)
    }

    override fun animateCamera(cameraOptions: CameraOptions, durationMs: Int) {
        mapView?.getMapboxMap()?.easeTo(cameraOptions, mapAnimationOptions {
            duration(durationMs.toLong())
        })
    }

    /**
     * A null zoom leaves the current zoom unchanged. The ease always lasts 300 ms.
     */
    fun animateMapTo(point: Point, zoom: Float? = null) {
        val options = CameraOptions.Builder()
            .center(point)
            .zoom(zoom?.toDouble())
            .build()
        animateCamera(options, 300)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }


    /**
     * Returning false leaves the touch to the map view, so its own gestures keep working.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

}
