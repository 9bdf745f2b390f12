/*
 * Tracks the assigned driver on the map while a trip is running. Driver info is fetched once, and
 * a polling loop then requests the driver's route every 2 seconds. From the second response on,
 * the route's new points are appended to the shared driverLocations queue. A separate main-looper
 * loop, started by onResume and stopped by onPause, takes one queued point per cycle and animates
 * the car marker to it. The first route response only places the car marker and frames the camera.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

import java.util.Collections

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.dto.DriverCoordinatesDto
import kg.nambaapps.taxiclient.models.DriverInfoModel
import kg.nambaapps.taxiclient.models.DriverRouteModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.LocationUtils
import kg.nambaapps.taxiclient.utils.markerAnimation.LatLngInterpolator
import kg.nambaapps.taxiclient.utils.markerAnimation.MarkerAnimation
import kg.nambaapps.taxiclient.viewmodels.interfaces.TripInterface
import kg.nambaapps.taxiclient.views.MainActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class TripVM(var activity: MainActivity? = null, var viewInterface: TripInterface?) {

    private var userMarker: PointAnnotation? = null

    /**
     * Position from the route response's location field, sent back as the query point on the next
     * poll.
     */
    @Volatile
    private var lastDriverLocation: Point? = null
    /**
     * Final coordinate of the latest route response; places the car marker on the first response
     * and marks where the next response's new points begin.
     */
    private var driverLastLocation: Point? = null
    private var driverMarker: PointAnnotation? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    private val driverCoordsHandler = Handler()
    private val driverCoordsRunnable = Runnable {
        getDriverCoordinates()
    }

    private val driverAnimationHandler = Handler(Looper.getMainLooper())
    private val driverAnimationRunnable = Runnable {
        animateDriverMovement()
    }

    /**
     * FIFO of points waiting to be animated: drawDriverLocation appends and animateDriverMovement
     * removes from the head; the synchronized wrapper makes each single add or remove atomic.
     */
    private var driverLocations: MutableList<DriverCoordinatesDto> =
        Collections.synchronizedList(mutableListOf())

    private var updateDriverImmediate: Boolean = false

    /**
     * Heading of the previous animation step, passed to the marker animation with the new one;
     * null means there is no previous heading.
     */
    var lastBearing: Double? = null

    fun getDriverInfo(updateImmediate: Boolean = false) {
        ApiClient.get().getDriverInfo(object : Callback<DriverInfoModel> {
            override fun onResponse(
                call: Call<DriverInfoModel>,
                response: Response<DriverInfoModel>
            ) {
                if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                    DataStorage.instance.driverInfoModel = response.body()
                    viewInterface?.updateDriverInfo()

                    // Coordinate polling starts only after driver info succeeds; a failed request
                    // shows an alert and starts no polling.
                    updateDriverImmediate = updateImmediate
                    getDriverCoordinates()
                } else {
                    viewInterface?.showSimpleAlert(R.string.error_driver_info)
                }
            }

            override fun onFailure(call: Call<DriverInfoModel>, t: Throwable) {
                viewInterface?.showSimpleAlert(R.string.error_driver_info)
            }
        })
    }

    fun getDriverCoordinates() {
        // Falls back to the marker's point, then to 0.0, when no location has been reported yet.
        val lat = lastDriverLocation?.latitude() ?: driverMarker?.point?.latitude() ?: 0.0
        val lng = lastDriverLocation?.longitude() ?: driverMarker?.point?.longitude() ?: 0.0
        ApiClient.get().getDriverRoute(lat, lng, object : Callback<DriverRouteModel> {
            override fun onResponse(
                call: Call<DriverRouteModel>,
                response: Response<DriverRouteModel>
            ) {
                if (response.isSuccessful && response.body()?.success == true) {
                    response.body()?.let {
                        if (it.location?.lat != null && it.location?.lng != null) {
                            lastDriverLocation =
                                Point.fromLngLat(it.location!!.lng!!, it.location!!.lat!!)
                        }
                        drawDriverLocation(it)
                    }
                }
                // Rescheduled on every outcome, unsuccessful responses included, so polling
                // continues until removeDriverCoordsRunnable is called.
                postDriverCoordsRunnable()
            }

            override fun onFailure(call: Call<DriverRouteModel>, t: Throwable) {
                postDriverCoordsRunnable()
            }
        })
    }

    fun postDriverMovementAnimation() {
        // Clearing first keeps at most one driverAnimationRunnable pending, so repeated calls
        // restart the 2 s delay instead of stacking loops.
        removeDriverMovementAnimation()
        driverAnimationHandler.postDelayed(driverAnimationRunnable, 2000L)
    }

    fun removeDriverMovementAnimation() {
        driverAnimationHandler.removeCallbacks(driverAnimationRunnable)
    }

    fun removeDriverCoordsRunnable() {
        driverCoordsHandler.removeCallbacks(driverCoordsRunnable)
    }

    fun postDriverCoordsRunnable() {
        driverCoordsHandler.removeCallbacks(driverCoordsRunnable)
        driverCoordsHandler.postDelayed(driverCoordsRunnable, 2000)
    }

    fun animateDriverMovement() {
        val next: DriverCoordinatesDto? = driverLocations.removeFirstOrNull()
        // Empty queue: the heading is reset so the next point does not turn from a stale one, and
        // the queue is checked again in 2 s.
        if (next == null) {
            removeDriverMovementAnimation()
            lastBearing = null

            postDriverMovementAnimation()
            return
        }

        // Peeked, not removed; the following point only sets the heading toward it.
        val nextNormal: DriverCoordinatesDto? = driverLocations.firstOrNull()

        // Each step waits 400 ms, animates for 2000 ms, then reposts after 2000 ms, so queued
        // points play about 2.4 s apart. This lambda is not driverAnimationRunnable, so only
        // removeCallbacksAndMessages in onPause cancels it.
        driverAnimationHandler.postDelayed({
            if (activity != null) {
                val nextLocation = Point.fromLngLat(next.lng, next.lat)
                val bearing: Double = if (nextNormal != null)
                    LocationUtils.bearingBetweenLocations(
                        nextLocation,
                        Point.fromLngLat(nextNormal.lng, nextNormal.lat)
                    )
                else
                    next.bearing.toDouble()
                try {
                    MarkerAnimation.animateMarkerToICS(
                        activity?.pointAnnotationManager,
                        driverMarker,
                        Point.fromLngLat(next.lng, next.lat),
                        LatLngInterpolator.Spherical(),
                        2000L,
                        activity!!.applicationContext,
                        bearing,
                        lastBearing
                    )
                } catch (e: Throwable) {
                    Log.e("TRIPVM MarkerAnimation", e.localizedMessage)
                }
                lastBearing = bearing
            }

            // Runs even when activity is null, so the loop keeps going without a map.
            postDriverMovementAnimation()
        }, 400)
    }

    /**
     * Needs an activity; the pin placed here is what drawDriverLocation later uses to frame the
     * camera.
     */
    fun addAddressMarker() {
        activity ?: return

        val addressLatLng = DataStorage.instance.addressMarker
        if (addressLatLng != null) {
            userMarker = activity!!.addMarker(R.drawable.ic_pin_red, addressLatLng)
        } else {
            Timber.e("1424: addAddressMarker -> addressLatLng is null")
        }
    }

    private fun drawDriverLocation(route: DriverRouteModel) {
        // Points with a missing lat or lng are dropped.
        val coords = route.coords.mapNotNull {
            if (it.lat != null && it.lng != null)
                DriverCoordinatesDto(lat = it.lat!!, lng = it.lng!!, bearing = it.bearing.toFloat())
            else
                null
        }.toMutableList()

        if (driverMarker !== null) { // second and other requests
            // keep only the points after the last known driver position
            val indexOfCurrentLocation = coords.indexOfLast {
                it.lat == driverLastLocation?.latitude() && it.lng == driverLastLocation?.longitude()
            }
            val withoutPast = if (indexOfCurrentLocation != -1) {
                // Removing from the subList also removes that element from coords.
                coords.subList(indexOfCurrentLocation, coords.size).apply { this.removeFirstOrNull() }
            } else {
                coords
            }
            val onlyNew = withoutPast.dropWhile { it.lat == driverLastLocation?.latitude() && it.lng == driverLastLocation?.longitude() }.toMutableList()

            // The raw last coordinate, not the filtered one, becomes the new reference; points are
            // queued only when the response has at least one coordinate.
            val destination = route.coords.lastOrNull()
            if (destination != null) {
                if (destination.lat != null && destination.lng != null) {
                    driverLastLocation = Point.fromLngLat(destination.lng!!, destination.lat!!)
                }

                driverLocations.addAll(onlyNew)
            }
        } else { // first
            val destination = route.coords.lastOrNull()
            if (destination != null && destination.lat != null && destination.lng != null) {
                driverLastLocation = Point.fromLngLat(destination.lng!!, destination.lat!!)
            }

            driverLastLocation?.let {
                driverMarker = activity?.addMarker(R.drawable.car, it)

                // The camera is fitted to both the pickup pin and the driver only when
                // addAddressMarker has already placed the pin.
                userMarker?.point?.let { addressPoint ->
                    activity?.calculateCameraForDriver(addressPoint, driverLastLocation!!)
                }
            }
        }
    }

    /**
     * Starts the animation loop; the first step runs 2 s later.
     */
    fun onResume() {
        lastBearing = null
        postDriverMovementAnimation()
    }

    fun onPause() {
        removeDriverMovementAnimation()
        // Also drops the pending step lambda posted by animateDriverMovement, which
        // removeCallbacks on the runnable does not cancel.
        driverAnimationHandler.removeCallbacksAndMessages(null)
        lastBearing = null
    }
}
