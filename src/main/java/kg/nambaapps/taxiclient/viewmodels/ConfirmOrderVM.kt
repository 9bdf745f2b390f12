/*
 * Drives the order confirmation list: a ConfirmOrderAdapter built from
 * DataStorage.instance.orderModel is attached at construction and refreshed from the server on
 * each onResume. The adapter reports taps and option changes through ConfirmOrderAdapter.Callback,
 * which become ConfirmOrderInterface calls or writes into orderModel. createOrder submits the
 * order with the tariff's fixed-price fields and resets per-order choices on success.
 */
package kg.nambaapps.taxiclient.viewmodels

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kg.nambaapps.taxiclient.adapters.ConfirmOrderAdapter
import kg.nambaapps.taxiclient.interfaces.SimpleCallback
import kg.nambaapps.taxiclient.models.EstimatedTrip
import kg.nambaapps.taxiclient.models.OptionsResponse
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.ConfirmOrderInterface
import kg.nambaapps.taxiclient.views.MainActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * View Model for the order confirmation screen
 * */
class ConfirmOrderVM(private val activity: MainActivity?,
                     private val recyclerView: RecyclerView,
                     private val layoutManager: LinearLayoutManager,
                     private val viewInterface: ConfirmOrderInterface) : ConfirmOrderAdapter.Callback {

    /**
     * Built once at construction; the selected options are copied into a new ArrayList, and a null
     * list becomes empty.
     */
    private val adapter: ConfirmOrderAdapter =
        ConfirmOrderAdapter(DataStorage.instance.orderModel.tariff,
        DataStorage.instance.orderModel.selectedPayment,
        DataStorage.instance.orderModel.comment,
        DataStorage.instance.options,
        ArrayList(DataStorage.instance.orderModel.options ?: emptyList()),
        this)

    /**
     * Runs after adapter is assigned, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    fun onResume() {
        val tariff = DataStorage.instance.orderModel.tariff
        val payment = DataStorage.instance.orderModel.selectedPayment
        // Without both a tariff and a payment the back stack is popped instead of loading options
        // or a price.
        if (tariff != null && payment != null) {
            adapter.setTariff(tariff)
            adapter.setPayment(payment)
            adapter.setComment(DataStorage.instance.orderModel.comment)
            getOptions()
            getEstimatedTrip()
        } else
            activity?.popBackStackImmediate(null)
    }

    private fun getOptions() {
        adapter.setProgressVisible(true)
        ApiClient.get().getOptions(object : Callback<OptionsResponse> {
            override fun onResponse(call: Call<OptionsResponse>, response: Response<OptionsResponse>) {
                adapter.setProgressVisible(false)
                if (response.isSuccessful) {
                    val result = response.body()!!
                    // Options are saved whenever success is true, but the adapter is only updated
                    // for a non-empty list, so an empty reply leaves its current options shown.
                    if (result.success) {
                        DataStorage.instance.options = result.options
                        if (DataStorage.instance.options.isNotEmpty())
                            adapter.setOptions(DataStorage.instance.options)
                    }
                }
            }
            override fun onFailure(call: Call<OptionsResponse>, t: Throwable) {
                adapter.setProgressVisible(false)
            }
        })
    }

    /**
     * If both the pickup and destination points are set, requests and shows an estimate price
     * */
    private fun getEstimatedTrip() {
        val start = DataStorage.instance.addressMarker
        val finish = DataStorage.instance.destinationMarker
        // If either marker is missing, no request is made and showEstimatePrice is not called.
        if (start != null && finish != null) {
            ApiClient.get().getEstimatedTrip(object : Callback<EstimatedTrip> {
                override fun onResponse(call: Call<EstimatedTrip>, response: Response<EstimatedTrip>) {
                    // Any reply, even an error status, is passed on; a missing body gives null,
                    // the same value sent on failure.
                    viewInterface.showEstimatePrice(response.body()?.formattedPrice)
                }

                override fun onFailure(call: Call<EstimatedTrip>, t: Throwable) {
                    viewInterface.showEstimatePrice(null)
                }
            })
        }
    }

    fun onPause(firstAddress: String, secondAddress: String) {
        DataStorage.instance.orderModel.setAddress(firstAddress)
        DataStorage.instance.orderModel.setDestination(secondAddress)
    }

    override fun tariffSelected() {
        viewInterface.showTariffs()
    }
    override fun paymentSelected() {
        viewInterface.showPayments()
    }
    override fun commentSelected() {
        viewInterface.showComment()
    }

    override fun selectedOptionsChanged(selectedOptions: List<Int>) {
        DataStorage.instance.orderModel.setOptions(selectedOptions)
    }

    fun createOrder() {
        val tariff = DataStorage.instance.orderModel.tariff
        ApiClient.get().createOrder(activity, null, object : SimpleCallback {
            override fun success() {
                // Focus, options and comment are reset before MainActivity is told, so the next
                // order starts without them.
                DataStorage.instance.orderModel.setFocus(0)
                DataStorage.instance.orderModel.setOptions(mutableListOf())
                DataStorage.instance.orderModel.setComment("")
                activity?.orderCreated()
            }

            override fun failure(reason: String) {
                // An empty reason is treated as no server connection; any other text is shown as
                // an alert.
                if (reason.isEmpty())
                    viewInterface.showNoServerConnection()
                else
                    viewInterface.showSimpleAlert(reason)
            }
        }, tariff?.createAsFixed, tariff?.fixedPrice, tariff?.fixedTotalKm, tariff?.fixedDurationSecs, tariff?.fixedTotalSurchargesCost)
    }
}
