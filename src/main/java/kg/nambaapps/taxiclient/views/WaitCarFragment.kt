/*
 * Runs the taxi screen shown while a client waits for a car: an address banner, an expanded bottom
 * sheet with route and payment text, and driver markers on the host activity's map. The order
 * status comes first from the fragment arguments and then from the local broadcast
 * "BROADCAST_ORDER_STATUS". Each update goes through didChangeStatus, which stores the status in
 * the view model, refreshes the tariff text and sets whether the order may be dismissed. Status 2
 * or 9 turns dismissal off and, one second later, swaps this fragment for TripFragment. Driver
 * polling and the activity's waitCarInterface hook run only between onResume and onPause, while
 * the receiver stays registered from onCreate to onDestroy.
 */
package kg.nambaapps.taxiclient.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentNewWaitCarBinding
import kg.nambaapps.taxiclient.models.FareSwitch
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.SizeMeasure
import kg.nambaapps.taxiclient.viewmodels.WaitCarVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.WaitCarInterface

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class WaitCarFragment : BaseFragment(R.layout.fragment_new_wait_car), WaitCarInterface {

    private val binding by viewBinding(FragmentNewWaitCarBinding::bind)
    /**
     * Set in onCreate from the host activity; every later use goes through a safe call, so a null
     * host only skips the work.
     */
    internal var activity: MainActivity? = null

    private var vm: WaitCarVM? = null

    private var waitCarBottomSheet: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Becomes true on the first hideWaitCarFragment call so repeated status updates post only one
     * replacement; it goes back to false only when the delayed check gives up.
     */
    private var waitCarClosing = false
    /**
     * Holds the last value enableDismissOrder applied while added; the Yes button of the reject
     * dialog reads it.
     */
    private var enableReject = true
    private var address: String? = ""
    /**
     * Holds a tariff switch that could not be shown yet; showUpdateTariff sets it and clears it
     * once a dialog is shown, and onResume also clears it.
     */
    var fareSwitch: FareSwitch? = null
    var updateDialog: UpdateTariffDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = (getActivity() as MainActivity?)
        if (context != null) {
            val filter = IntentFilter()
            filter.addAction("BROADCAST_ORDER_STATUS")
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(orderStatusReceiver, filter)
        }
        // The cast below is to a non-null type, so the "order_status" argument that newInstance
        // puts must be present; initTimer runs only after the status is assigned.
        vm = WaitCarVM(activity, this)
        val listDrivers = vm!!.allDrivers
        // Drivers are fetched at once only when allDrivers is an empty list, not when it is null.
        if (listDrivers != null && listDrivers.isEmpty()) {
            vm?.getAllDrivers()
        }
        if (vm != null) {
            vm!!.currentOrderStatus =
                arguments?.getSerializable("order_status") as OrderStatusModel
            vm!!.initTimer()
        }
    }

    /**
     * Lives from onCreate to onDestroy, so it can fire while no view exists; an intent without an
     * "order_status" extra is ignored.
     */
    private val orderStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("WaitCar", "onReceive")
            val status = intent.getSerializableExtra("order_status") as OrderStatusModel?
            status?.let {
                didChangeStatus(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Old markers are removed before polling restarts so drivers are not drawn twice.
        vm?.removeDriverMarkers()
        vm?.getAllDriversDelayed()

        if (fareSwitch != null && context != null) {
            showUpdateTariff(fareSwitch!!)
            // Cleared even when showUpdateTariff kept it because a dialog was already on screen.
            fareSwitch = null
        }
        // Lets the activity call cameraMoved and showUpdateTariff on this fragment; onPause
        // removes the link.
        activity?.waitCarInterface = this
        // The status is checked again here because it may have changed while the fragment was
        // paused.
        if (vm?.currentOrderStatus?.status != 2
            && vm?.currentOrderStatus?.status != 9
        ) {
            enableDismissOrder(true)
        } else {
            enableDismissOrder(false)
            hideWaitCarFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        vm?.stopGetAllDrivers()
        vm?.removeDriverMarkers()
        activity?.waitCarInterface = null
    }

    override fun onDestroy() {
        vm?.removeDriverMarkers()
        vm?.onDestroy()
        super.onDestroy()
        // Unregistering needs a context; without one, the receiver stays registered.
        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(orderStatusReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
        setupListeners()
    }

    private fun initializeBottomSheet() {
        waitCarBottomSheet =
            BottomSheetBehavior.from(binding.waitCarBottomSheet.waitCarContainer)

        binding.coordinatorWaitCar.visibility = View.VISIBLE
        // The sheet starts fully expanded.
        waitCarBottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initialize() {
        activity?.supportActionBar?.hide()

        initializeBottomSheet()

        initializeAddress()
    }

    private fun initializeAddress() {
        // Both keys fall back to an empty string; the null fallbacks on the measure call cover a
        // stored null.
        address = DataStorage.instance.sharedPreferences.getString("address", "")
        val destinationPoint =
            DataStorage.instance.sharedPreferences.getString("destination", "")

        binding.textViewStart.text = address
        binding.textViewDestination.text = destinationPoint

        val markerOptions = DataStorage.instance.addressMarker
        if (markerOptions != null) {
            activity?.addMarker(R.drawable.ic_pin_red, markerOptions)
        }

        measureAddressWidth(address ?: "", destinationPoint ?: "")

        binding.waitCarBottomSheet.textStartRouteWaitCarBottomSheet.text = address
        binding.waitCarBottomSheet.textEndRouteWaitCarBottomSheet.text = destinationPoint

        // The tariff text starts from the status passed in arguments.
        updateTariffInfo(arguments?.get("order_status") as OrderStatusModel?)
    }

    private fun setupListeners() {
        clickStartAddress()
        clickOpenDrawer()
        clickEndAddress()
        clickCancelOrder()
        clickCallOperator()
    }

    private fun clickOpenDrawer() {
        binding.waitCarBottomSheet.drawerFloatingMenu.setOnClickListener {
            (requireActivity() as MainActivity).openMenu()
        }
    }

    private fun clickStartAddress() {
        binding.btnFirstAddress.setOnClickListener {
            activity?.rejectOrderFromBanner {
                // Index 0 is the start address and 1 the destination, each passed through
                // rejectOrderFromBanner.
                activity?.onAddressBannerPress(0)
            }
        }
    }

    private fun clickEndAddress() {
        binding.btnSecondAddress.setOnClickListener {
            activity?.rejectOrderFromBanner {
                activity?.onAddressBannerPress(1)
            }
        }
    }

    private fun clickCancelOrder() {
        binding.waitCarBottomSheet.cancelOrderWaitCarBottomSheet.setOnClickListener {
            alertConfirmReject(R.string.are_you_want_reject)
        }
    }

    private fun clickCallOperator() {
        binding.waitCarBottomSheet.callOperatorWaitCarBottomSheet.setOnClickListener {
            activity?.callOperator()
        }
    }

    /**
     * Can run while the fragment is not added. The view model and shared order model are updated
     * anyway, and the view work inside updateTariffInfo and enableDismissOrder checks isAdded.
     * hideWaitCarFragment has no such check.
     */
    fun didChangeStatus(newStatus: OrderStatusModel) {
        Log.e("ololoo", "Order status: ${newStatus.status}")
        vm?.currentOrderStatus = newStatus

        DataStorage.instance.orderModel.tariffId = newStatus.tariffType

        if (isAdded)
            updateTariffInfo(newStatus)
        if (newStatus.status != 2 && newStatus.status != 9) {
            enableDismissOrder(true)
            Log.e("ololoo", "Wait car")
        } else {
            enableDismissOrder(false)
            hideWaitCarFragment()
        }
    }

    /**
     * The switch is stored first, so when no UI is available the dialog is shown later from
     * onResume.
     */
    override fun showUpdateTariff(fareSwitch: FareSwitch) {
        this.fareSwitch = fareSwitch
        if (context == null || !isUIAvailable()) {
            return
        }
        // One that the system restored with the screen is showing already.
        if (updateDialog?.isAdded != true && childFragmentManager.findFragmentByTag(UpdateTariffDialog::class.java.simpleName) == null) {
            updateDialog = UpdateTariffDialog.newInstance(fareSwitch)
            this.fareSwitch = null
            updateDialog?.show(childFragmentManager, UpdateTariffDialog::class.java.simpleName)
        }
    }

    /**
     * Shows the payment type name followed by a cost. The cost is the rounded fixed price when the
     * tariff has createAsFixed true, otherwise flagfall plus surge rounded. For example, flagfall
     * 120 and surge 35 give "…, 155". A null payment type or missing fixed price prints as "null"
     * in the template.
     */
    private fun updateTariffInfo(orderStatus: OrderStatusModel?) {
        val bottomSheetBinding = binding.waitCarBottomSheet
        if (orderStatus != null && isUIAvailable()) {
            val isFixPrice: Boolean? = DataStorage.instance.orderModel.tariff?.createAsFixed
            val initialCost: Int? = DataStorage.instance.orderModel.tariff?.fixedPrice?.roundToInt()
            val flagFall: Int? = (orderStatus.fareFlagfall + orderStatus.surge).toDouble().roundToInt()
            val paymentCost = if (isFixPrice == true) initialCost else flagFall

            bottomSheetBinding.textTypePaymentWaitCarBottomSheet.text = "${orderStatus.paymentType?.name}, $paymentCost"

        }
    }

    /**
     * Posts the replacement on the main looper with a 1000 ms delay. When the delayed check runs,
     * a destroyed or finishing host or a null vm resets the flag so a later call can try again.
     * TripFragment gets the status the view model holds when the post runs, not when it was
     * scheduled.
     */
    private fun hideWaitCarFragment() {
        if (!waitCarClosing) {
            val handler = Handler()
            handler.postDelayed({
                if ((activity != null && activity!!.destroyed)
                    || (activity != null && activity!!.isFinishing)
                    || vm == null
                ) {
                    waitCarClosing = false
                    return@postDelayed
                }

                activity?.replaceFragment(
                    TripFragment.newInstance(vm!!.currentOrderStatus),
                    "TripFragment"
                )
            }, 1000L)
        }
        waitCarClosing = true
    }

    /**
     * Called through waitCarInterface when the map camera moves; the view model redraws the
     * drivers for the visible radius.
     */
    override fun cameraMoved() {
        vm?.drawDriversByRadius()
    }

    /**
     * Splits the banner between start and destination by moving a guideline. The usable width is
     * the screen width minus 94 dp, and each text is measured at 16. With no destination, the
     * start gets the full width. If both texts are at least half the usable width, the guideline
     * goes to 0.3; if both are shorter than half, nothing changes. Otherwise the shorter text gets
     * its width plus 80, capped at half. With a usable width of 1000 and a start of 220, 300/1000
     * puts the guideline at 0.3; a destination of 220 puts it at 0.7.
     */
    private fun measureAddressWidth(startAddress: String, endAddress: String) {
        val activity = requireActivity()
        val screenWidth = SizeMeasure.getScreenWidth(activity)
        val paddings = BitmapUtil.dp2px(requireContext(), 94)

        var width1 = SizeMeasure.getPotentialTextWidth(startAddress, 16f, requireContext())
        if (endAddress.isBlank()) {
            if (isAdded) {
                binding.textViewStart.isSelected = true
                binding.textViewDestination.visibility = View.GONE
                binding.imageViewDevider.visibility = View.GONE
                binding.guidelineAddressBanner.setGuidelinePercent(1.0f)
            }
        } else {
            var width2: Int =
                SizeMeasure.getPotentialTextWidth(endAddress, 16f, requireContext())
            // Equal widths always fall into this branch, so the later else-if branches never see a
            // tie.
            if (width1 >= (screenWidth - paddings) / 2 && width2 >= (screenWidth - paddings) / 2 ||
                    width1 < (screenWidth - paddings) / 2 && width2 < (screenWidth - paddings) / 2) {
                if (width1 >= (screenWidth - paddings) / 2 && width2 >= (screenWidth - paddings) / 2 && isAdded()) {
                    binding.textViewDestination.isSelected = true
                    binding.guidelineAddressBanner.setGuidelinePercent(0.3f)
                }
            } else if (width1 < width2) {
                width1 += 80
                val percentWidth1 =
                    (100 - width1 * 100f / (screenWidth - paddings)) / 100
                if (isAdded) {
                    binding.textViewDestination.isSelected = true
                    binding.guidelineAddressBanner.setGuidelinePercent(min(1 - percentWidth1, 0.5f))
                }
            } else if (width2 < width1) {
                width2 += 80
                val percentWidth2 =
                    (100 - width2 * 100f / (screenWidth - paddings)) / 100
                if (isAdded) {
                    binding.textViewStart.isSelected = true
                    binding.guidelineAddressBanner.setGuidelinePercent(max(percentWidth2, 0.5f))
                }
            }
        }
    }

    /**
     * When the fragment is not added nothing changes, enableReject included.
     */
    private fun enableDismissOrder(enable: Boolean) {
        if (isAdded) {
            binding.btnFirstAddress.isEnabled = enable
            binding.btnSecondAddress.isEnabled = enable
            enableReject = enable
        }
    }

    private fun alertConfirmReject(message: Int) {
        showSimpleAlert(
            R.string.attention,
            message,
            R.string.no,
            R.string.yes,
            { _: DialogInterface, _: Int ->
                if (enableReject) activity?.rejectOrder() else Snackbar.make(
                    requireView(),
                    R.string.error_reject,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        )

    }

    companion object {
        /**
         * Uses the same "order_status" key that onCreate and initializeAddress read.
         */
        fun newInstance(orderStatusModel: OrderStatusModel): WaitCarFragment {
            val fragment = WaitCarFragment()
            val args = Bundle()
            args.putSerializable("order_status", orderStatusModel)
            fragment.arguments = args
            return fragment
        }
    }
}
