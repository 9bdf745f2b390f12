/*
 * Drives the tariff choice screen: it binds RowTariffAdapter to the given RecyclerView, loads
 * tariffs from the server, fills in their prices and picks the tariff kept in DataStorage's order
 * model. getTariffs clears the list and disables the order button. On success it chains to either
 * the fixed-price request, when a trip start point is stored, or the route estimate. Both write
 * prices into the tariff objects and finish in setTariffs, which orders the list and chooses a
 * selection. Server and network errors go to MonitoringClient and open a retry alert whose button
 * calls getTariffs again. createOrder sends the selected tariff's surge and fixed values. All
 * order state is shared through DataStorage.instance.
 */
package kg.nambaapps.taxiclient.viewmodels.redesign

import android.content.DialogInterface
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import io.sentry.Sentry
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.adapters.redesign.RowTariffAdapter
import kg.nambaapps.taxiclient.interfaces.SimpleCallback
import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.EstimatePriceModel
import kg.nambaapps.taxiclient.models.EstimatedTripRoute
import kg.nambaapps.taxiclient.models.TariffModel
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.models.response.FixedOrderResponseModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.views.MainActivity
import kg.nambaapps.taxiclient.views.redesign.TariffChoiceInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Calls on a null activity are skipped through the safe calls, so markers, the camera, route
 * drawing and the post-order step do nothing then.
 */
class TariffChoiceVM(
        private val activity: MainActivity?,
        private val recyclerView: RecyclerView,
        callBack: NewTariffAdapter.CallBack,
        private val viewInterface: TariffChoiceInterface
) {
    private val tariffChoiceAdapter: RowTariffAdapter
    private val layoutManager: LinearLayoutManager
    /**
     * Holds the surge from the last route estimate. It stays null until that reply arrives and
     * becomes null when the body has no surge, unlike DataStorage.surge, which falls back to 0.
     */
    var surge: Int? = null
    /**
     * Each retry restarts the whole chain from the tariff list, not just the step that failed.
     */
    private val loadTariffsClick = DialogInterface.OnClickListener { dialog, which -> getTariffs() }

    /**
     * Starts false and is set false again on every getTariffs call.
     */
    val orderButtonEnabled = MutableLiveData<Boolean>(false)
    fun addMarkers() {
        activity?.showMarkers()
    }

    fun moveCameraToAddressLatLng() {
        activity?.moveCameraToAddressLatLng()
    }

    /**
     * Shows the stored tariffs at once, before any request, so the list is not empty while
     * loading.
     */
    init {
        tariffChoiceAdapter = RowTariffAdapter(callBack)
        tariffChoiceAdapter.submitList(DataStorage.instance.tariffs)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = tariffChoiceAdapter
    }

    fun getTariffs() {
        viewInterface.setProgressVisible(true)
        orderButtonEnabled.value = false

        // Cleared so that rows with old prices are not shown while the new ones load.
        tariffChoiceAdapter.clear()
        ApiClient.get().getTariffs(object : Callback<TariffModel> {

            override fun onResponse(call: Call<TariffModel>, response: Response<TariffModel>) {
                if (response.isSuccessful) {
                    if (response.body()?.success == true) {
                        val tariffsResponse = response.body()?.tariffs
                        // Prices are fetched before the list is shown: fixed ones from a stored
                        // trip start, else the estimate. A null tariffs list throws here.
                        if (DataStorage.instance.startForTripEsimate != null) getFixedOrderTariffs(tariffsResponse!!)
                        else getEstimatedTrip(tariffsResponse!!)
                    } else if (response.body()?.isTokenError == true)
                        viewInterface.showNotValidToken()
                    else {
                        MonitoringClient.sendError(TARIFF_CHOICE, response)
                        viewInterface.showRepeatAlert(R.string.wron_tariff, loadTariffsClick)
                    }

                } else {
                    MonitoringClient.sendError(TARIFF_CHOICE, response)
                    viewInterface.showRepeatAlert(R.string.server502, loadTariffsClick)
                }

                // Runs after every branch of onResponse, so the spinner is hidden while the
                // follow-up price request is still pending.
                viewInterface.setProgressVisible(false)
            }

            override fun onFailure(call: Call<TariffModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                MonitoringClient.sendError(TARIFF_CHOICE, t)
                viewInterface.showRepeatAlert(R.string.no_internet, loadTariffsClick)
            }
        })
    }

    /**
     * Puts non-promo tariffs first and promo ones after, each group in server order. Example: [A
     * promo, B, C promo, D] becomes [B, D, A, C]. A tariff with a null isPromo throws.
     */
    private fun setTariffs(tariffsResponse: List<TariffTypeModel>) {
        val mainList = ArrayList<TariffTypeModel>()
        val promoList = ArrayList<TariffTypeModel>()

        for (t in tariffsResponse) {
            if (t.isPromo!!) promoList.add(t)
            else mainList.add(t)
        }

        val tariffs = ArrayList<TariffTypeModel>()
        tariffs.addAll(mainList)
        tariffs.addAll(promoList)

        tariffChoiceAdapter.setTariffs(tariffs)

        // When the screen is reopened with isFromTariffChoice set, the user's tariff is kept if
        // its id is still offered. Otherwise the default is chosen and the payment type is reset.
        // On a fresh entry the default always replaces the old choice.
        if (DataStorage.instance.isFromTariffChoice) {
            if (!tariffs.any { it.id == DataStorage.instance.orderModel.tariffId }) {
                DataStorage.instance.orderModel.tariff = getDefaultTariff(tariffs)
                DataStorage.instance.setStandardPaymentType()
            }
        } else {
            DataStorage.instance.orderModel.tariff = getDefaultTariff(tariffs)
            DataStorage.instance.setStandardPaymentType()
        }
        // Called on every path, so the payment view matches the tariff picked above.
        viewInterface.setPayment()
    }

    /**
     * Public, so it can also be called directly with a list, not only from getTariffs.
     */
    fun getFixedOrderTariffs(tariffs: List<TariffTypeModel>) {
        val startPoint: Point? = DataStorage.instance.startForTripEsimate
        val endPoint: Point? = DataStorage.instance.destinationForTripEsimate
        Log.e("FIXED", "onResponse: $startPoint  $endPoint")
        if (startPoint == null) {
            // without a start point there is nothing to price
        } else {
            ApiClient.get().getFixedOrderTariffs(object : Callback<FixedOrderResponseModel> {
                override fun onResponse(call: Call<FixedOrderResponseModel>, response: Response<FixedOrderResponseModel>) {
                    Log.e("FIXED", "onResponse: ${response.body()?.success}")
                    if (response.isSuccessful) {
                        Log.e("FIXED", "isSuccessful: ${response.body()?.success}")
                        val prices = response.body()?.fixedPrice
                        if (response.body() != null) {
                            // Map keys are ids as strings and go through toInt, so a non-numeric
                            // key throws. Duration, distance and surcharges come from the top
                            // level of the body, so every matched tariff gets the same values and
                            // only the price differs. Keys with no matching tariff are passed over
                            // by the safe calls.
                            prices?.entries?.forEach {
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.estimatedPrice = it.value
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.fixedPrice = it.value.toDouble()
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.fixedDurationSecs = response.body()!!.fixedDurationSecs.toInt()
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.fixedTotalKm = response.body()!!.fixedTotalKm.toDouble()
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.fixedTotalSurchargesCost = response.body()!!.fixedTotalSurchargesCost
                                tariffs.find { it1 -> it1.id == it.key.toInt() }?.createAsFixed = true
                                Log.e("FIXED", tariffs.find { it1 -> it1.id == it.key.toInt() }?.estimatedPrice.toString())
                            }
                            // The fixed route is drawn only when a body is present.
                            activity?.drawRouteByFixedOrder(response.body()!!.route.geometry.coordinates)
                        }

                        // Runs even with a null body, in which case the tariffs are shown without
                        // fixed prices.
                        setTariffs(tariffs)
                    } else {
                        Log.e("FIXED", "ошибка: ${response.errorBody()}")
                        MonitoringClient.sendError(TARIFF_CHOICE, response.code().toString())
                        viewInterface.showRepeatAlert(R.string.server502, loadTariffsClick)
                        // Returning here keeps orderButtonEnabled false after an error code.
                        return
                    }
                    // Set on a successful reply. After an error code or onFailure the button
                    // stays disabled.
                    orderButtonEnabled.value = true
                }

                override fun onFailure(call: Call<FixedOrderResponseModel>, t: Throwable) {
                    Log.e("FIXED", "onFailure: ${t.localizedMessage}")
                    MonitoringClient.sendError(TARIFF_CHOICE, t)
                    viewInterface.showRepeatAlert(R.string.no_internet, loadTariffsClick)
                }
            })
        }
    }

    private fun getEstimatedTrip(tariffs: List<TariffTypeModel>) {
        ApiClient.get().getRoute(object : Callback<EstimatedTripRoute> {
            override fun onResponse(call: Call<EstimatedTripRoute>, response: Response<EstimatedTripRoute>) {
                if (response.isSuccessful) {

                    // The shared surge falls back to 0 when the body or its surge is null.
                    DataStorage.instance.surge = response.body()?.surge ?: 0

                    val prices = response.body()?.prices
                    if (prices != null) {
                        for (t in tariffs) {
                            // Prices are matched on fare_id. A tariff with no matching entry gets
                            // a null price, surge 0 and surge_allowed false, so values from an
                            // earlier load are overwritten.
                            val price: EstimatePriceModel? = prices.firstOrNull { it.fare_id == t.id }
                            t.estimatedPrice = price?.formattedPrice
                            t.surge = price?.surge ?: 0
                            t.surge_allowed = price?.surge_allowed ?: false
                        }
                    }

                    surge = response.body()?.surge
                    setTariffs(tariffs)
                } else {
                    MonitoringClient.sendError(ESTIMATED_TRIP, response)
                    viewInterface.showRepeatAlert(R.string.server502, loadTariffsClick)
                }

                // Reached after both the success and the error branch of onResponse.
                orderButtonEnabled.value = true
            }

            // On a network failure the button is not enabled, and the failure is also sent to
            // Sentry under the same tag.
            override fun onFailure(call: Call<EstimatedTripRoute>, t: Throwable) {
                Sentry.captureException(t, ESTIMATED_TRIP)
                MonitoringClient.sendError(ESTIMATED_TRIP, t)
                viewInterface.showRepeatAlert(R.string.server502, loadTariffsClick)
            }
        })
    }

    /**
     * Surge is sent only when the selected tariff allows it. Example: a tariff with surge 20 and
     * surge_allowed false sends 0, and a null tariff also sends 0. The fixed-order arguments after
     * the callback are null when no tariff is selected.
     */
    fun createOrder() {
        val currentTariff = DataStorage.instance.orderModel.tariff
        val surge = if (currentTariff?.surge_allowed == true) currentTariff.surge else 0

        ApiClient.get().createOrder(activity, surge, object : SimpleCallback {

            override fun success() {
                // Clears the order's options, comment and focus so that the next order starts
                // without them.
                DataStorage.instance.orderModel.focus = 0
                DataStorage.instance.orderModel.options = ArrayList()
                DataStorage.instance.orderModel.comment = ""
                // Moves the address marker back to the trip start point, which may be null.
                DataStorage.instance.setAddressMarker(DataStorage.instance.startForTripEsimate)
                // The screen is left here: its onDestroy comes only after the exit transition, too
                // late for the order status that orderCreated asks for.
                DataStorage.instance.isFromTariffChoice = false
                activity?.orderCreated()
            }

            override fun failure(reason: String) {
                // An empty reason is treated as a lost connection. Any other text is shown to the
                // user as it is.
                if (reason.isEmpty())
                    viewInterface.showNoServerConnection()
                else
                    viewInterface.showSimpleAlert(reason)
            }
        }, currentTariff?.createAsFixed, currentTariff?.estimatedPrice?.toDouble(), currentTariff?.fixedTotalKm, currentTariff?.fixedDurationSecs?.toInt(), currentTariff?.fixedTotalSurchargesCost)
    }

    /**
     * Redraws every row, for example after the selection changes outside the adapter.
     */
    fun notifyAdapter() {
        tariffChoiceAdapter.notifyDataSetChanged()
    }

    fun onPaymentClicked() = viewInterface.showPayments()

    /**
     * Returns the first tariff named "Стандарт", else the first in the list. Example: [Эконом,
     * Стандарт] gives Стандарт, and [Эконом, Комфорт] gives Эконом. An empty list throws
     * IndexOutOfBoundsException.
     */
    private fun getDefaultTariff(list: List<TariffTypeModel>): TariffTypeModel {
        return if (list.any { it.name == "Стандарт" }) list.first { it.name == "Стандарт" }
        else list[0]
    }

    /**
     * Tags that label reports sent to MonitoringClient, and to Sentry for the estimate.
     */
    companion object {
        private const val ESTIMATED_TRIP = "ESTIMATED_TRIP"
        private const val TARIFF_CHOICE = "TARIFF_CHOICE"
    }
}
