/*
 * Shows the summary of a just-finished ride and leads the rider on to rating the driver.
 * newInstance packs the order status into the arguments, and onCreate fills the shared driver info
 * in DataStorage when no driver name is stored. onCreateView binds the summary views with the
 * discount row hidden, and onViewCreated then requests the last order and sets the fare and
 * payment titles from the arguments. The last-order callback fills the cost rows and picks which
 * rows to show from the cashless and cash flags, or shows a repeat dialog that calls getFinish
 * again. Tapping the rate button clears the stored order addresses before swapping in
 * RateDriverFragment.
 */
package kg.nambaapps.taxiclient.views

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.DriverInfoModel
import kg.nambaapps.taxiclient.models.LastOrderModel
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be created through newInstance, because onViewCreated reads the "order_status" argument
 * without a fallback.
 */
class FinishOrderFragment : BaseFragment(R.layout.fragment_finish_order) {

    lateinit var lastOrderKm: TextView
    lateinit var lastOrderWait: TextView
    lateinit var lastOrderSurchargesZone: TextView
    lateinit var discountZoneCost: TextView
    /**
     * Hidden in onCreateView and made visible only when the last order carries a non-empty,
     * non-"0.00" discount.
     */
    lateinit var discountZoneCostContainer: ViewGroup
    lateinit var lastOrderSumm: TextView
    lateinit var lastOrderTotal: TextView
    lateinit var paymentTitle: TextView
    lateinit var fareTitle: TextView
    lateinit var lastOrderFrom: TextView
    lateinit var lastOrderSummTitle: TextView
    /**
     * Total row, shown only for cashless orders.
     */
    lateinit var finish_order_total_layout: View
    /**
     * Shown only when a cashless order still needs a cash payment.
     */
    lateinit var finish_order_from_balance_layout: View

    /**
     * Null when no activity is attached at onCreate, in which case the rate click skips
     * replaceFragment.
     */
    var mainActivity: MainActivity? = null

    lateinit var toRateText: TextView
    /**
     * Written only by onExit and read only there.
     */
    var animationFinished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        if (DataStorage.instance.driverInfoModel.fullName == null
                || DataStorage.instance.driverInfoModel.fullName.isEmpty()) {
            // Runs only when the stored driver name is null or empty, and a successful reply
            // replaces DataStorage's driverInfoModel as a whole.
            ApiClient.get().getDriverInfo(object : Callback<DriverInfoModel> {
                override fun onResponse(call: Call<DriverInfoModel>, response: Response<DriverInfoModel>) {
                    // The reply can arrive after the fragment is detached, so it is dropped when
                    // no activity is attached.
                    if (activity == null)
                        return
                    if (response.isSuccessful && response.body()!!.success) {
                        DataStorage.instance.driverInfoModel = response.body()
                    }
                }

                // On failure the stored driver info is left as it was.
                override fun onFailure(call: Call<DriverInfoModel>, t: Throwable) {

                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_finish_order, container, false)
        // итоги
        lastOrderKm = view.findViewById(R.id.lastOrderKm)
        lastOrderWait = view.findViewById(R.id.lastOrderWait)
        lastOrderSurchargesZone = view.findViewById(R.id.lastOrderSurchargesZone)
        discountZoneCost = view.findViewById(R.id.discountZoneCost)
        lastOrderSumm = view.findViewById(R.id.lastOrderSumm)
        finish_order_total_layout = view.findViewById(R.id.finish_order_total_layout)
        finish_order_from_balance_layout = view.findViewById(R.id.finish_order_from_balance_layout)
        lastOrderTotal = view.findViewById(R.id.lastOrderTotal)
        lastOrderFrom = view.findViewById(R.id.lastOrderFrom)
        lastOrderSummTitle = view.findViewById(R.id.lastOrderSummTitle)
        toRateText = view.findViewById(R.id.toRateText)
        paymentTitle = view.findViewById(R.id.paymentTitle)
        fareTitle = view.findViewById(R.id.fareTitle)
        discountZoneCostContainer = view.findViewById(R.id.discountZoneCostContainer)
        // Starts hidden so that a missing discount never shows a row.
        discountZoneCostContainer.visibility = View.GONE

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views bound in onCreateView already exist here, so the callback can fill them.
        getFinish()
        BitmapUtil.setRippleBackground(toRateText, R.drawable.ripple_rounded_background_black,
                R.drawable.selector_rounded_background_black)
        toRateText.setOnClickListener {
            // сбрасываем выбранные адреса
            clearAddresses()

            // Addresses are cleared first, so the next order starts from blank fields in the
            // shared order model.
            mainActivity?.replaceFragment(RateDriverFragment(), RateDriverFragment::class.java.simpleName)
        }

        @Suppress("DEPRECATION")
        val orderStatusModel = arguments?.getSerializable("order_status") as OrderStatusModel
        fareTitle.text = orderStatusModel.fareName
        val paymentModel = orderStatusModel.paymentType
        // A null payment type sets the title text to null.
        paymentTitle.text = paymentModel?.name
    }

    /**
     * Fetches the last order and fills the summary, and is called again from the retry dialog.
     */
    private fun getFinish() {
        ApiClient.get().getLastOrder(object : Callback<LastOrderModel> {
            override fun onResponse(call: Call<LastOrderModel>, response: Response<LastOrderModel>) {
                if (activity == null) {
                    return
                }
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        lastOrderKm.text = getString(R.string.str_km, response.body()!!.km)
                        lastOrderWait.text = getString(R.string.str_cost, response.body()!!.waiting_cost)
                        lastOrderSurchargesZone.text = getString(R.string.str_cost, response.body()!!.surcharges_zone_cost)
                        lastOrderSumm.text = getString(R.string.str_cost, response.body()!!.cost)

                        val discountZoneStr = response.body()!!.discount_zones_cost
                        // Example: "" or "0.00" keeps the row hidden, while "15.00" shows the
                        // str_cost format of "-15.00".
                        if (discountZoneStr!!.isNotEmpty() && discountZoneStr != "0.00") {
                            discountZoneCostContainer.visibility = View.VISIBLE
                            discountZoneCost.text = getString(R.string.str_cost, "-$discountZoneStr")
                        }
                        // Cashless orders show the total row with the full cost, while cash orders
                        // keep the cost in the sum row under the total title.
                        val showFromBalance = response.body()!!.is_cashless
                        if (showFromBalance) {
                            lastOrderTotal.text = getString(R.string.str_cost, response.body()!!.cost)
                            finish_order_total_layout.visibility = View.VISIBLE
                            // Example: with cash needed, the sum row first set to cost is
                            // overwritten with sum_to_pay under the pay-by-cash title, and the
                            // from-balance row shows withdraw.
                            if (response.body()!!.isNeed_cash) {
                                lastOrderFrom.text = response.body()!!.withdraw
                                lastOrderSummTitle.setText(R.string.finish_order_pay_by_cash)
                                lastOrderSumm.text = response.body()!!.sum_to_pay
                                finish_order_from_balance_layout.visibility = View.VISIBLE
                            } else {
                                // The balance covers the whole cost, so the sum row shows the
                                // withdrawn amount and the from-balance row is hidden.
                                lastOrderSummTitle.setText(R.string.finish_order_from_balance)
                                lastOrderSumm.text = response.body()!!.withdraw
                                finish_order_from_balance_layout.visibility = View.GONE
                            }
                        } else {
                            // The sum row keeps the cost set above and both extra rows are hidden.
                            lastOrderSummTitle.setText(R.string.finish_order_itog)
                            finish_order_total_layout.visibility = View.GONE
                            finish_order_from_balance_layout.visibility = View.GONE
                        }
                    } else if (response.body()!!.message != null && (response.body()!!.message == "Token not valid"
                                    || response.body()!!.message == "Phone number not registered")) {
                        // Переход в логин
                        showNotValidToken()
                    }
                } else {
                    // Ошибка на сервере
                    showAlertFinish(R.string.server502)
                }
            }

            // Network failure offers a retry only while the fragment is attached.
            override fun onFailure(call: Call<LastOrderModel>, t: Throwable) {
                if (activity != null) {
                    showAlertFinish(R.string.no_internet)
                }
            }
        })
    }

    /**
     * message is a string resource id, and the dialog's listener reruns getFinish, so each new
     * failure can open another dialog.
     */
    fun showAlertFinish(message: Int) {
        showRepeatAlert(message, DialogInterface.OnClickListener { _, _ -> getFinish() })
    }

    override fun onResume() {
        // Logs the screen under this class's simple name on every resume.
        TrackerAnalytics.analytics(activity, javaClass.simpleName)
        super.onResume()
    }

    override fun onDetach() {
        super.onDetach()
        // After onExit runs, animationFinished is true.
        onExit(false)
    }

    private fun onExit(fromAnimation: Boolean) {
        // With fromAnimation false the flag is set only if it was not already set, and either way
        // it ends as true.
        if (!animationFinished || fromAnimation) {
            animationFinished = true
        }
    }

    private fun clearAddresses() {
        Log.d(Companion.javaClass.name, "clearAddresses")
        // Resets focus to 0, blanks the address and destination fields and drops the selected
        // payment in the shared order model.
        DataStorage.instance.orderModel.focus = 0
        DataStorage.instance.orderModel.address = ""
        DataStorage.instance.orderModel.favoriteAddress = ""
        DataStorage.instance.orderModel.favoriteDestination = ""
        DataStorage.instance.orderModel.destination = ""
        DataStorage.instance.orderModel.selectedPayment = null
    }

    companion object {
        /**
         * Stores the model under the "order_status" key that onViewCreated reads back, so
         * OrderStatusModel must be Serializable for putSerializable.
         */
        fun newInstance(orderStatusModel: OrderStatusModel): FinishOrderFragment {
            val finishOrderFragment = FinishOrderFragment()
            val bundle = Bundle()
            bundle.putSerializable("order_status", orderStatusModel)
            finishOrderFragment.arguments = bundle
            return finishOrderFragment
        }
    }
}
