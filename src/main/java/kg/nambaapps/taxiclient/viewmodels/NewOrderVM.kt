package kg.nambaapps.taxiclient.viewmodels

import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.AddressByCoordModel
import kg.nambaapps.taxiclient.models.AllCarsModel
import kg.nambaapps.taxiclient.models.BaseCoordModel
import kg.nambaapps.taxiclient.models.response.BaseResponseV3
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.DriversUtils
import kg.nambaapps.taxiclient.viewmodels.interfaces.NewOrderInterface
import kg.nambaapps.taxiclient.views.MainActivity
import kg.nambaapps.taxiclient.views.NewOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Helper for the main map screen. The map centre is the address of the focused field (the pickup
 * while choosing the start, the destination in Edit mode with focus 1): it is looked up once the
 * map has stopped moving. Free drivers around the pickup are polled and drawn while the screen is
 * resumed.
 *
 * type is NewOrderFragment.Main (0) or NewOrderFragment.Edit (1).
 */
class NewOrderVM(
    private val activity: MainActivity?,
    private val type: Int,
    private val viewInterface: NewOrderInterface,
) {

    var allDrivers: List<BaseCoordModel> = emptyList()
    var driversShownOnMap: List<PointAnnotation> = emptyList()

    /**
     * Counts address requests, so an answer for a centre the map has already left is dropped.
     */
    private var addressRequest = 0

    /**
     * Counts driver request rounds, so an answer arriving after onDestroy is dropped.
     */
    private var driversRequest = 0

    private val addressHandler = Handler()
    private val addressRunnable = Runnable { getAddress() }

    private val allDriverHandler = Handler()
    /**
     * Fetches, then reschedules itself, until stopGetAllDrivers or onDestroy removes it.
     */
    private val allDriverRunnable = Runnable {
        getAllDrivers()
        getAllDriversDelayed()
    }

    /**
     * Debounce: every camera move restarts the wait, so the address is asked once the map rests.
     */
    fun getAddressDelayed() {
        addressHandler.removeCallbacks(addressRunnable)
        addressHandler.postDelayed(addressRunnable, AddressDelay)
    }

    /**
     * Stores the map centre as the marker of the focused field and asks the server for its
     * address. The answer fills the order (text and coordinates) and the field.
     */
    fun getAddress() {
        addressHandler.removeCallbacks(addressRunnable)
        val center: Point = activity?.mapView?.getMapboxMap()?.cameraState?.center ?: return
        val focus = DataStorage.instance.orderModel.focus
        if (focus == 0) {
            DataStorage.instance.setAddressMarker(center)
            filterDriversByRadius()
        } else {
            DataStorage.instance.setDestinationMarker(center)
        }
        val request = ++addressRequest
        viewInterface.setProgressVisible(true)
        ApiClient.get().getMyAddress(
            center.latitude().toString(),
            center.longitude().toString(),
            object : Callback<AddressByCoordModel> {
                override fun onResponse(call: Call<AddressByCoordModel>, response: Response<AddressByCoordModel>) {
                    if (request != addressRequest) return
                    viewInterface.setProgressVisible(false)
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.success && !body.address.isNullOrEmpty()) {
                        onAddressFound(focus, center, body.address)
                    } else {
                        Log.d("NewOrderVM", "getAddress fail")
                        MonitoringClient.sendError("get_from_location", response)
                    }
                }

                override fun onFailure(call: Call<AddressByCoordModel>, t: Throwable) {
                    if (request != addressRequest) return
                    viewInterface.setProgressVisible(false)
                    MonitoringClient.sendError("get_from_location", t)
                }
            })
    }

    private fun onAddressFound(focus: Int, center: Point, address: String) {
        val order = DataStorage.instance.orderModel
        if (focus == 0) {
            order.address = address
            // A chosen point is no longer a saved address.
            order.favoriteAddress = ""
            order.start_lat = center.latitude().toFloat()
            order.start_lng = center.longitude().toFloat()
            DataStorage.instance.startForTripEsimate = center
            sendPotentialCoordinateRequest()
        } else {
            order.destination = address
            order.favoriteDestination = ""
            DataStorage.instance.destinationForTripEsimate = center
        }
        viewInterface.setLatitude(center.latitude())
        viewInterface.setLongitude(center.longitude())
        viewInterface.setAddress(address)
    }

    /**
     * Main mode opens the address editor on the pickup; Edit mode makes the pickup the field the
     * map chooses.
     */
    fun firstAddressClicked() {
        if (type == NewOrderFragment.Edit) {
            DataStorage.instance.orderModel.setFocus(0)
            viewInterface.makeFirstAddressActive()
            viewInterface.moveCameraToCurrentFocus()
        } else {
            viewInterface.showEditAddress(0)
        }
    }

    fun secondAddressClicked() {
        if (type == NewOrderFragment.Edit) {
            DataStorage.instance.orderModel.setFocus(1)
            viewInterface.makeSecondAddressActive()
            viewInterface.moveCameraToCurrentFocus()
        } else {
            viewInterface.showEditAddress(1)
        }
    }

    fun itemAddressesClicked() {
        if (type == NewOrderFragment.Edit) return
        viewInterface.showEditAddress(DataStorage.instance.orderModel.focus)
    }

    /**
     * Edit mode returns to the editor with the point taken. Main mode goes on to the tariffs once
     * the pickup is known, and to the address editor while it is not.
     */
    fun itemNextClicked() {
        if (type == NewOrderFragment.Edit) {
            viewInterface.closeFragment()
            return
        }
        if (DataStorage.instance.startForTripEsimate != null && DataStorage.instance.orderModel.address.isNotEmpty()) {
            viewInterface.showTariffs()
        } else {
            viewInterface.showEditAddress(0)
        }
    }

    /**
     * The cards step aside while a finger moves the map; on release the centre is looked up.
     */
    fun onTouch(v: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                addressHandler.removeCallbacks(addressRunnable)
                viewInterface.setUIVisible(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                viewInterface.setUIVisible(true)
                getAddressDelayed()
            }
        }
    }

    fun getAllDrivers() {
        val request = driversRequest
        ApiClient.get().getAllDriversWithDirections(object : Callback<AllCarsModel> {
            override fun onResponse(call: Call<AllCarsModel>, response: Response<AllCarsModel>) {
                if (request != driversRequest) return
                if (response.isSuccessful && response.body()?.success == true) {
                    allDrivers = response.body()?.drivers ?: ArrayList()
                    filterDriversByRadius()
                } else {
                    MonitoringClient.sendError("free_drivers", response)
                }
            }

            override fun onFailure(call: Call<AllCarsModel>, t: Throwable) {
                MonitoringClient.sendError("free_drivers", t)
            }
        })
    }

    fun getAllDriversDelayed() {
        allDriverHandler.removeCallbacks(allDriverRunnable)
        allDriverHandler.postDelayed(allDriverRunnable, AllDriversDelay)
    }

    fun stopGetAllDrivers() {
        allDriverHandler.removeCallbacks(allDriverRunnable)
    }

    /**
     * Redraws the last loaded drivers: those near the pickup, or all of them when
     * Config.shouldFilterAllDrivers is off. Without a pickup the markers stay as they are.
     */
    fun filterDriversByRadius() {
        val pickup = DataStorage.instance.addressMarker ?: return
        if (activity == null || activity.destroyed) return
        val drivers = if (Config.shouldFilterAllDrivers()) {
            DriversUtils.filterDriversByRadius(pickup, allDrivers)
        } else allDrivers
        removeDriverMarkers()
        driversShownOnMap = activity.drawDriverMarkers(drivers)
    }

    fun removeDriverMarkers() {
        activity?.removeDriverMarkers(driversShownOnMap)
        driversShownOnMap = emptyList()
    }

    /**
     * Tells the server where an order may start (the pickup marker); sent only when one is set.
     */
    fun sendPotentialCoordinateRequest() {
        ApiClient.get().sendPotencialOrderCoordinate(object : Callback<BaseResponseV3> {
            override fun onResponse(call: Call<BaseResponseV3>, response: Response<BaseResponseV3>) {
                if (!response.isSuccessful) MonitoringClient.sendError("prospective_order_coordinates", response.code().toString())
            }

            override fun onFailure(call: Call<BaseResponseV3>, t: Throwable) {
                MonitoringClient.sendError("prospective_order_coordinates", t)
            }
        })
    }

    /**
     * The cards come back, the drivers are fetched at once (the periodic fetch starts later), and
     * in Edit mode the map returns to the point of the focused field.
     */
    fun onResume() {
        viewInterface.setUIVisible(true)
        getAllDrivers()
        if (type == NewOrderFragment.Edit) {
            viewInterface.moveCameraToCurrentFocus()
        }
    }

    fun onDestroy() {
        addressHandler.removeCallbacks(addressRunnable)
        allDriverHandler.removeCallbacks(allDriverRunnable)
        // Answers still on their way are dropped.
        addressRequest++
        driversRequest++
        removeDriverMarkers()
    }

    companion object {
        const val AddressDelay = 500L
        const val AllDriversDelay = 5000L
    }
}
