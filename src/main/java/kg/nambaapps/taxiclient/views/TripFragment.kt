/*
 * Shows the driver, car, fare and payment details of the current order and keeps them in step with
 * order broadcasts. The order status passed to newInstance is read from the arguments in
 * onViewCreated, and later statuses arrive through a local broadcast, so both paths go through
 * didChangeStatus. Driver details are read from DataStorage whenever the order-update broadcast
 * fires or TripVM calls back through TripInterface. Both receivers are registered in onCreate and
 * removed in onDestroy, while the view binding only lives between onCreateView and onDestroyView.
 */
package kg.nambaapps.taxiclient.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentTripBinding
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.callPhone
import kg.nambaapps.taxiclient.viewmodels.TripVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.TripInterface

class TripFragment : BaseFragment(R.layout.fragment_trip), TripInterface {

    private var _viewBinding: FragmentTripBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, which is why the receivers and
     * callbacks check the binding first.
     */
    private val viewBinding get() = _viewBinding!!

    // The getter is renamed so it does not clash with Fragment.getActivity()
    @get:JvmName("getActivity_2")
    var activity: MainActivity? = null
    /**
     * Null until onViewCreated, so every call on it is made with ?. and does nothing before then.
     */
    var vm: TripVM? = null

    /**
     * Can fire while the fragment has no view, because it stays registered from onCreate to
     * onDestroy; the _viewBinding check drops such updates.
     */
    private val orderStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newStatus = intent.getSerializableExtra("order_status") as OrderStatusModel
            if (_viewBinding == null) return
            didChangeStatus(newStatus)
        }
    }

    /**
     * Any order-update broadcast only refreshes the driver fields from DataStorage, without
     * reading the intent.
     */
    private val orderReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateDriverInfo()
        }
    }

    companion object {
        fun newInstance(orderStatusModel: OrderStatusModel): TripFragment {
            val fragment = TripFragment()
            val args = Bundle()
            args.putSerializable("order_status", orderStatusModel)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cached once here so TripVM and the marker code get the same host without casting
        // getActivity() again.
        activity = getActivity() as MainActivity?
        setupEnterAnimation()

        if (context != null) {
            val filter = IntentFilter()
            filter.addAction("BROADCAST_ORDER_UPDATE")
            val filter2 = IntentFilter()
            filter2.addAction("BROADCAST_ORDER_STATUS")
            // Registered in onCreate rather than onResume, so updates are still received while the
            // fragment is paused.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(orderReceiver, filter)
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(orderStatusReceiver, filter2)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _viewBinding = FragmentTripBinding.inflate(inflater, container, false)

        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BitmapUtil.setRippleBackground(
                viewBinding.driverInfoCallLayout,
                R.drawable.ripple_background_window,
                R.drawable.selector_background_window
        )

        viewBinding.driverInfoCallLayout.setOnClickListener {
            // Reads the number at click time, so a later driver update is picked up, and does
            // nothing when no mobile is stored.
            DataStorage.instance.driverInfoModel.mobile?.let { mobile ->
                context?.callPhone(mobile)
            }
        }

        // The posted block runs after this method returns, so vm, assigned below, is already set
        // when addAddressMarker is called; existing annotations are cleared first so markers are
        // not duplicated.
        activity?.mapView?.post {
            activity?.pointAnnotationManager?.deleteAll()
            vm?.addAddressMarker()
            activity?.addDestinationMarker()
        }

        vm = TripVM(activity, this)
        // Applies the status passed to newInstance, so the screen is filled before any broadcast
        // arrives.
        didChangeStatus(arguments?.getSerializable("order_status") as OrderStatusModel)
    }


    override fun onResume() {
        super.onResume()

        vm?.apply {
            onResume()
            getDriverInfo()
        }

    }


    override fun onPause() {
        super.onPause()

        // Stops the driver-coordinate runnable and marker animation while paused; onResume asks
        // for driver info again.
        vm?.apply {
            onPause()
            removeDriverCoordsRunnable()
            removeDriverMovementAnimation()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(orderStatusReceiver)
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(orderReceiver)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }


    /**
     * For example, status 6 sets the title to car_on_place and calls getDriverInfo(true), status 1
     * fetches driver info without changing the title, and 0 hands control back to the activity's
     * initial state. Any other code leaves the title as it is, but fare and payment are still
     * updated.
     */
    fun didChangeStatus(newStatus: OrderStatusModel) {

        Log.d(javaClass.simpleName, "didChangeStatus ${newStatus.status}")

        when (newStatus.status) {
            1 -> {
                vm?.getDriverInfo()
            }
            2 -> {
                viewBinding.driverInfoTitle.setText(R.string.car_on_way)
                vm?.getDriverInfo()
            }
            6 -> {
                viewBinding.driverInfoTitle.setText(R.string.car_on_place)
                vm?.getDriverInfo(true)
            }
            5 -> {
                viewBinding.driverInfoTitle.setText(R.string.trip)
                vm?.getDriverInfo(true)
            }

            0 -> {
                activity?.showInitialState()
            }
        }

        viewBinding.fareTitle.setText(newStatus.fareName)
        viewBinding.paymentTitle.setText(newStatus.paymentType?.name)
    }

    override fun updateDriverInfo() {
        // Returns early when no host activity was captured or the base class reports the UI as
        // unavailable.
        if (activity == null || !isUIAvailable) return

        viewBinding.driverInfoCarName.setText(DataStorage.instance.driverInfoModel.carInfo)
        viewBinding.driverInfoPlatesNumber.setText(DataStorage.instance.driverInfoModel.platesNumber)
        viewBinding.driverInfoCabNumber.setText(DataStorage.instance.driverInfoModel.cabNumber)

        viewBinding.driverInfoDriverName.setText(DataStorage.instance.driverInfoModel.fullName)

        viewBinding.driverInfoCarPhoto.setImageURI(DataStorage.instance.driverInfoModel.carPhoto ?: "")

        viewBinding.driverInfoDriverPhoto.setImageURI(DataStorage.instance.driverInfoModel.driverPhoto ?: "")
    }


    private fun setupEnterAnimation() {
        // Shared elements fade and move their bounds together, while the fragment itself fades in
        // on entry and re-entry and fades out on return.
        sharedElementEnterTransition = TransitionSet().addTransition(Fade()).addTransition(ChangeBounds())
        enterTransition = Fade(Fade.IN)
        reenterTransition = Fade(Fade.IN)
        returnTransition = Fade(Fade.OUT)
    }
}
