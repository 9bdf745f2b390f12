/*
 * Runs the waiting-for-car screen. A once-a-second timer measures how long the rider has waited
 * since a start time kept in shared preferences. When that wait reaches the minutes of the fare
 * switch that matches the order's tariff, the timer asks the view to offer a tariff update,
 * loading tariffs first if none are cached. A separate handler loop fetches all drivers every 5
 * seconds and keeps the last list in allDrivers. The map then shows only the drivers that
 * DriversUtils keeps around the stored address marker. initTimer starts the timer, and onDestroy
 * cancels it.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.os.Handler
import android.util.Log

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

import io.realm.Realm

import java.util.ArrayList
import java.util.Collections

import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.AllCarsModel
import kg.nambaapps.taxiclient.models.BaseCoordModel
import kg.nambaapps.taxiclient.models.FareSwitch
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.models.PreferencesModel
import kg.nambaapps.taxiclient.models.RealmOrderModel
import kg.nambaapps.taxiclient.models.TariffModel
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.DriversUtils
import kg.nambaapps.taxiclient.viewmodels.interfaces.WaitCarInterface
import kg.nambaapps.taxiclient.views.MainActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WaitCarVM(
    private val activity: MainActivity?,
    private val viewInterface: WaitCarInterface?,
) {

    /**
     * The fare switch whose current fare matches the order's tariff. It stays null until
     * checkTariffChange finds a match, and the timer keeps retrying until then.
     */
    var fareSwitch: FareSwitch? = null
    var fareSwitchs: List<FareSwitch>? = null
    /**
     * Stops the tariff-update offer from being triggered again. It is set when the offer starts
     * and cleared whenever a tariff request finishes.
     */
    private var updateTarifDisplayed = false
    var allDrivers: List<BaseCoordModel> = emptyList()
    var currentOrderStatus = OrderStatusModel()
    /**
     * The wait start time in epoch milliseconds, loaded by setWaitCarTimer. It is 0 until that
     * runs.
     */
    var waitCarTime = 0L
    /**
     * Marker handles currently on the map, kept so removeDriverMarkers can take them off before
     * each redraw.
     */
    var driversShownOnMap: List<PointAnnotation>? = Collections.synchronizedList(emptyList())
    private val allDriverHandler: Handler = Handler()

    var waitCarTimerHander: Handler = Handler()
    var waitCarTimerRunnable: Runnable = object : Runnable {
        override fun run() {
            // Whole seconds since waitCarTime, split into minutes and seconds. For example, 125000
            // ms passed gives passed 125, mm 2 and ss 5.
            val passed = ((System.currentTimeMillis() - waitCarTime) / 1000).toInt()
            val mm = passed / 60
            val ss = passed % 60
            String.format("%02d:%02d", mm, ss)
            // Until a matching switch is known, each tick retries the lookup, and that lookup
            // fetches switches from the server when none are loaded.
            if (fareSwitch == null) {
                checkTariffChange()
            }
            // With waitTimeMinutes 3, the check first runs on the tick where mm reaches 3 and on
            // every tick after that. updateTarifDisplayed keeps the offer from repeating.
            if (fareSwitch != null && mm >= fareSwitch!!.waitTimeMinutes) {
                checkUpdateTarif(fareSwitch!!)
            }
            // The timer reschedules itself only while the activity is alive, so it stops on its
            // own once the activity is destroyed.
            if (activity != null && !activity.destroyed) {
                waitCarTimerHander.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Fetches once and queues the next fetch, so polling continues every 5 seconds until
     * stopGetAllDrivers removes the callback.
     */
    private val allDriverRunnable = Runnable {
        getAllDrivers()
        getAllDriversDelayed()
    }
    private val drawDriverRunnable = Runnable {
        filterDriversByRadius(allDrivers)
    }
    private var drawDriverHandler: Handler = Handler()

    /**
     * Markers are cleared before the request is sent. A failed or unsuccessful reply is only
     * reported to monitoring, which leaves the map without drivers and allDrivers unchanged.
     */
    fun getAllDrivers() {
        removeDriverMarkers()
        ApiClient.get()
            .getAllDriversWithDirections(object : Callback<AllCarsModel> {
                override fun onResponse(call: Call<AllCarsModel>, response: Response<AllCarsModel>) {
                    if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                        val drivers: List<BaseCoordModel> = response.body()?.drivers ?: ArrayList()
                        onDriversLoaded(drivers)
                    } else {
                        Log.d("MainMapFragment", "getAllDrivers fail")
                        MonitoringClient.sendError("all_drivers", response)
                    }
                }

                override fun onFailure(call: Call<AllCarsModel>, t: Throwable) {
                    MonitoringClient.sendError("all_drivers", t)
                }
            })
    }

    fun removeDriverMarkers() {
        activity?.removeDriverMarkers(driversShownOnMap!!)
        driversShownOnMap = emptyList()
    }

    /**
     * Keeps even an empty list, so later debounced redraws draw nothing. An empty result is also
     * reported to monitoring.
     */
    private fun onDriversLoaded(drivers: List<BaseCoordModel>) {
        allDrivers = drivers
        if (drivers.isEmpty()) {
            MonitoringClient.sendError("all_drivers", "empty")
        } else {
            filterDriversByRadius(drivers)
        }
    }

    fun checkUpdateTarif(fareSwitch: FareSwitch) {
        // Takes the last stored order, or null when none exists.
        val order = Realm.getDefaultInstance().use { realm ->
            realm.where(RealmOrderModel::class.java).findAll().last(null)
        }
        // The offer needs a stored order. When no tariffs are cached, getTariffs loads them and
        // then calls back into this method.
        if (!updateTarifDisplayed && order != null) {
            updateTarifDisplayed = true
            if (DataStorage.instance.tariffs.isEmpty()) {
                getTariffs()
            } else viewInterface?.showUpdateTariff(fareSwitch)
        }
    }

    /**
     * Debounces redraws: each call cancels the pending one, so a burst of calls draws once,
     * FilterDriversDelay (1000 ms) after the last call.
     */
    fun drawDriversByRadius() {
        drawDriverHandler.removeCallbacks(drawDriverRunnable)
        drawDriverHandler.postDelayed(drawDriverRunnable, FilterDriversDelay)
    }

    /**
     * Does nothing without an activity or an address marker. Otherwise it swaps the old markers
     * for the filtered drivers and remembers the new handles.
     */
    private fun filterDriversByRadius(drivers: List<BaseCoordModel>) {
        val addressMarker: Point? = DataStorage.instance.addressMarker
        if (activity != null && addressMarker != null) {
            removeDriverMarkers()
            driversShownOnMap = activity.drawDriverMarkers(
                DriversUtils.filterDriversByRadius(addressMarker, drivers)
            )
        }
    }

    /**
     * A stored 0 means no wait has started, so the current time is saved as the start. An existing
     * value is kept, so reopening the screen keeps the elapsed time. The first tick then runs at
     * once.
     */
    fun initTimer() {
        if (DataStorage.instance.sharedPreferences.getLong("waitCarTime", 0L) == 0L)
            initWaitCarTimer()
        setWaitCarTimer()
        waitCarTimerRunnable.run()
    }

    fun initWaitCarTimer() {
        DataStorage.instance.sharedPreferences.edit()
            .putLong("waitCarTime", System.currentTimeMillis()).apply()
    }

    fun setWaitCarTimer() {
        waitCarTime = DataStorage.instance.sharedPreferences.getLong("waitCarTime", 0L)
    }

    /**
     * Keeps the last switch whose current fare id equals the order's tariff id. If none matches,
     * fareSwitch stays null and the next tick scans again.
     */
    fun checkTariffChange() {
        if (fareSwitchs != null) {
            for (fs in fareSwitchs!!) {
                if (DataStorage.instance.orderModel.tariffId == fs.currentFare.id) {
                    fareSwitch = fs
                }
            }
        } else getFareSwitch()
    }

    /**
     * Stores switches only from a successful reply that has a list. Failures are ignored, so the
     * next tick asks again.
     */
    fun getFareSwitch() {
        ApiClient.get().getPreferences(object : Callback<PreferencesModel?> {
            override fun onResponse(
                call: Call<PreferencesModel?>,
                response: Response<PreferencesModel?>
            ) {
                if (response.isSuccessful && response.body() != null && response.body()!!
                        .success
                ) {
                    if (response.body()!!.fareSwitches != null) {
                        fareSwitchs = response.body()?.fareSwitches
                    }
                }
            }

            override fun onFailure(call: Call<PreferencesModel?>, t: Throwable) {}
        })
    }

    fun stopGetAllDrivers() {
        allDrivers = ArrayList()
        allDriverHandler.removeCallbacks(allDriverRunnable)
    }

    /**
     * Removing the callback first keeps only one fetch pending, however often this is called.
     */
    fun getAllDriversDelayed() {
        allDriverHandler.removeCallbacks(allDriverRunnable)
        allDriverHandler.postDelayed(allDriverRunnable, 5000L)
    }

    /**
     * Stops the wait timer and clears markers; the driver polling is stopped only through
     * stopGetAllDrivers.
     */
    fun onDestroy() {
        removeDriverMarkers()
        waitCarTimerHander.removeCallbacks(waitCarTimerRunnable)
    }

    fun getTariffs() {
        if (!DataStorage.instance.tariffs.isEmpty()) {
            return
        }
        ApiClient.get().getTariffs(object : Callback<TariffModel?> {
            override fun onResponse(call: Call<TariffModel?>, response: Response<TariffModel?>) {
                // Cleared whatever the result, so checkUpdateTarif below, or a later tick, can set
                // it again.
                updateTarifDisplayed = false
                if (response.isSuccessful && response.body()?.success == true) {
                    val tariffNormal: MutableList<TariffTypeModel> = ArrayList()
                    val tariffDiscount: MutableList<TariffTypeModel> = ArrayList()
                    for (tariffType in response.body()!!.tariffs) {
                        // Splits tariffs by promo flag. For example, [A, B(promo), C] gives
                        // tariffs [A, C] and promoTariffs [B].
                        if (tariffType.isPromo == true) tariffDiscount.add(tariffType) else tariffNormal.add(
                            tariffType
                        )
                    }
                    if (DataStorage.instance.tariffs != tariffNormal)
                        DataStorage.instance.tariffs = tariffNormal
                    if (DataStorage.instance.promoTariffs != tariffDiscount)
                        DataStorage.instance.promoTariffs = tariffDiscount
                    checkUpdateTarif(fareSwitch!!)
                }
            }

            override fun onFailure(call: Call<TariffModel?>, t: Throwable) {
                updateTarifDisplayed = false
            }
        })
    }

    companion object {
        /**
         * Debounce delay in milliseconds for drawDriversByRadius.
         */
        const val FilterDriversDelay = 1000L
    }
}
