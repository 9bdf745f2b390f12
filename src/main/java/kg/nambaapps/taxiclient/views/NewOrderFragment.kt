/*
 * Shows the map screen where the user picks the pickup and destination addresses for a new order
 * or for an edit, and forwards taps and map events to NewOrderVM. The view model is created in
 * onCreate with this fragment as its NewOrderInterface, and it calls back into setAddress,
 * setProgressVisible, showEditAddress, showTariffs and the other interface methods.
 * DataStorage.instance.orderModel.focus is the shared state: 0 means the first address is being
 * edited, and other values mean the second. That value decides which field, progress bar, pin and
 * highlight each callback touches. The fragment registers with MainActivity in onResume and
 * unregisters in onPause.
 */
package kg.nambaapps.taxiclient.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Explode
import androidx.transition.Fade
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentNewMainBinding
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.viewmodels.NewOrderVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.NewOrderInterface
import kg.nambaapps.taxiclient.views.redesign.TariffChoiceFragment

class NewOrderFragment : BaseFragment(R.layout.fragment_new_main),
    NewOrderInterface {

    /**
     * Holds Main (0) or Edit (1). newInstance must set it before onCreate, because onCreate passes
     * it to the view model once; changing it later does not reach the view model.
     */
    internal var type = 0

    /**
     * Captured once in onCreate from the host activity and used through safe calls afterwards.
     */
    var activity: MainActivity? = null

    var vm: NewOrderVM? = null

    private var _viewBinding: FragmentNewMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Callbacks that can arrive outside that
     * window check isUIAvailable or read _viewBinding instead.
     */
    private val viewBinding get() = _viewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = (getActivity() as MainActivity?)
        activity?.supportActionBar?.hide()

        // Fades and moves the bounds of the shared views named in onViewCreated when this screen
        // is entered.
        sharedElementEnterTransition = TransitionSet()
            .addTransition(Fade())
            .addTransition(ChangeBounds())
            .addListener(TransitionListenerAdapter())

        enterTransition = Explode()
        reenterTransition = Explode()
        exitTransition = Explode()
        // The fragment passes itself as the callback, so the view model can drive this screen's
        // UI. getAddressDelayed starts the first address lookup.
        vm = NewOrderVM(activity, type, this).apply {
            getAddressDelayed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _viewBinding = FragmentNewMainBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the focus check below, so a Main screen always starts with the first-address
        // styling.
        changeFocusToFirstIfMainType()

        //animations
        @Suppress("DEPRECATION")
        ViewCompat.setTransitionName(viewBinding.itemAddressesParent.itemAddresses, getString(R.string.item_addresses))
        @Suppress("DEPRECATION")
        ViewCompat.setTransitionName(viewBinding.itemNextButtonParent.itemNextButton, getString(R.string.item_next_button))

        // The fields are not focusable, so a tap does not open the keyboard; the touch listeners
        // below hand the tap to the view model instead.
        viewBinding.itemAddressesParent.firstAddress.isFocusable = false
        viewBinding.itemAddressesParent.secondAddress.isFocusable = false
        viewBinding.itemAddressesParent.firstAddressProgress.visibility = View.GONE
        viewBinding.itemAddressesParent.secondAddressProgress.visibility = View.GONE
        viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.GONE

        setHasOptionsMenu(true)

        // With focus 0 the connecting line is hidden and the second dot is gray. Any other focus
        // shows the line and a blue dot.
        if (DataStorage.instance.orderModel.focus == 0) {
            viewBinding.itemAddressesParent.line.visibility = View.INVISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)

        } else {
            viewBinding.itemAddressesParent.line.visibility = View.VISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
        }

        viewBinding.itemNextButtonParent.itemNextButtonText.setText(if (type == 1) R.string.done else R.string.next)

        viewBinding.imageViewGoToMyLocation.setOnClickListener { navigateToMyLocation() }
        viewBinding.imageViewOpenMenu.setOnClickListener { (requireActivity() as MainActivity).openMenu() }

        // Acts only on ACTION_UP and returns false, so the touch is not consumed and normal view
        // handling still runs.
        viewBinding.itemAddressesParent.firstAddress.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                vm?.firstAddressClicked()
            }
            false
        }
        viewBinding.itemAddressesParent.secondAddress.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                TrackerAnalytics.analytics(activity, "secondAddress")
                vm?.secondAddressClicked()
            }
            false
        }
        viewBinding.itemAddressesParent.itemAddresses.setOnClickListener { vm?.itemAddressesClicked() }
        viewBinding.itemNextButtonParent.itemNextButton.setOnClickListener { vm?.itemNextClicked() }

        activity?.checkLocationPermissions()
        activity?.pointAnnotationManager?.deleteAll()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen returns, a Main screen goes back to the first address and any
        // destination trip is cleared before the view model refreshes drivers and the address.
        if (type == 0) DataStorage.instance.orderModel.setFocus(0)
        DataStorage.instance.removeDestinationTrip()

        vm?.apply {
            removeDriverMarkers()
            getAllDriversDelayed()
            getAddress()
            sendPotentialCoordinateRequest()
        }

        activity?.supportActionBar?.hide()
        // While registered, the activity routes onTouch and cameraMoved here; onPause clears it.
        activity?.setNewOrderInterface(this)
        fillAddresses()

        // setActiveAddress runs after vm.onResume so the highlight follows the focus as it stands
        // after the view model has resumed.
        vm?.onResume()
        setActiveAddress()

    }

    override fun onPause() {
        super.onPause()
        // Removes the driver markers and stops the driver requests started by getAllDriversDelayed
        // in onResume.
        vm?.apply {
            removeDriverMarkers()
            stopGetAllDrivers()
        }
        activity?.setNewOrderInterface(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so viewBinding throws if used afterwards; the view model lives on
        // until onDestroy.
        _viewBinding = null
    }

    override fun onDestroy() {
        // The view model is torn down before the fragment's own onDestroy.
        vm?.apply {
            onDestroy()
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.item_map, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.to_my_location) {
            // The toast is only a hint; the permission check runs whether or not a location is
            // known.
            if (activity?.lastKnownLocation == null) {
                Toast.makeText(context, R.string.detecting_location, Toast.LENGTH_SHORT).show()
            }
            activity?.checkLocationPermissions()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Shows the same hint as the menu item, then asks the activity for the current location
     * instead of re-checking permissions.
     */
    private fun navigateToMyLocation() {
        if (activity?.lastKnownLocation == null) {
            Toast.makeText(context, R.string.detecting_location, Toast.LENGTH_SHORT).show()
        }
        activity?.getCurrentLocation()
    }

    override fun onTouch(v: View, event: MotionEvent) {
        Log.d(this::class.java.name, "onTouch(v: View, event: MotionEvent)")
        vm?.onTouch(v, event)
    }

    override fun cameraMoved() {
        vm?.getAddressDelayed()
    }

    /**
     * With b false, the address card slides down by 140 dp and the next button by 60 dp over 200
     * ms. With b true, both return to their resting position.
     */
    override fun setUIVisible(b: Boolean) {
        viewBinding.itemAddressesParent.itemAddresses
            .animate()
            .translationY((if (b) 0 else BitmapUtil.dp2px(getActivity() as Context, 140)).toFloat())
            .setStartDelay(0)
            .setDuration(200)
            .start()

        viewBinding.itemNextButtonParent.itemNextButton
            .animate()
            .translationY((if (b) 0 else BitmapUtil.dp2px(getActivity() as Context, 60)).toFloat())
            .setStartDelay(0)
            .setDuration(200)
            .start()
    }

    override fun setProgressVisible(b: Boolean) {
        // The visibility change is posted to the view's queue. Inside the posted block,
        // _viewBinding is read with safe calls because the view may be destroyed by the time it
        // runs.
        if (!isUIAvailable()) return

        if (DataStorage.instance.orderModel.focus == 0) {
            viewBinding.itemAddressesParent.firstAddressProgress.post {
                _viewBinding?.itemAddressesParent?.firstAddressProgress?.visibility =
                    if (b) View.VISIBLE else View.GONE
            }
        } else viewBinding.itemAddressesParent.secondAddressProgress.post {
            _viewBinding?.itemAddressesParent?.secondAddressProgress?.visibility =
                if (b) View.VISIBLE else View.GONE
        }
    }

    /**
     * With focus 0, the first field is set even when the address is null. Otherwise a null address
     * returns early, so the destination keeps its previous text.
     */
    override fun setAddress(address: String?) {
        if (!isUIAvailable()) return

        val itemAddressesParent = viewBinding.itemAddressesParent
        if (DataStorage.instance.orderModel.focus == 0) {
            itemAddressesParent.firstAddress.post {
                itemAddressesParent.firstAddress.setText(address)
            }
        } else {
            address ?: return
            itemAddressesParent.secondAddress.post {
                itemAddressesParent.secondAddress.setText(address)
            }
        }
    }

    /**
     * Copies both stored addresses from orderModel into the fields, overwriting whatever the last
     * lookup wrote.
     */
    override fun fillAddresses() {
        if (!isUIAvailable()) return

        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddress.post {
            itemAddressesParent
                .firstAddress
                .setText(DataStorage.instance.orderModel.address)
        }
        itemAddressesParent.secondAddress.post {
            itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        }
    }

    /**
     * Empty implementation; incoming latitude is ignored.
     */
    override fun setLatitude(latitude: Double?) {

    }

    /**
     * Empty implementation; incoming longitude is ignored.
     */
    override fun setLongitude(longitude: Double?) {

    }

    override fun showEditAddress(focus: Int) {
        // The focus is set first, so the edit screen and any later setAddress call target the
        // chosen field.
        DataStorage.instance.orderModel.setFocus(focus)
        if (activity != null) {
            val fragment: BaseFragment = EditAddressesFragment.newInstance()
            val views = arrayOf(
                viewBinding.itemAddressesParent.itemAddresses,
                viewBinding.itemNextButtonParent.itemNextButton
            )
            // Adds the edit screen under the "create_order" tag, sharing the address card and next
            // button so the transition animates them.
            activity?.addFragment(fragment, "create_order", *views)
        }

        // Runs even when no activity is attached and no screen was opened.
        vm?.filterDriversByRadius()
    }

    /**
     * Opens the tariff screen the same way as showEditAddress, but leaves the focus unchanged.
     */
    override fun showTariffs() {
        if (activity != null) {
            val fragment: BaseFragment = TariffChoiceFragment.newInstance()
            val views = arrayOf(
                viewBinding.itemAddressesParent.itemAddresses,
                viewBinding.itemNextButtonParent.itemNextButton
            )
            activity?.addFragment(fragment, "create_order", *views)
        }
    }

    override fun closeFragment() {
        activity?.popBackStack()
    }

    /**
     * Focus 0 moves the camera to addressMarker and shows the red pin; focus 1 moves it to
     * destinationMarker and shows the blue pin. When the marker is null, only the pin changes. Any
     * other focus value does nothing.
     */
    override fun moveCameraToCurrentFocus() {
        Log.d("_____________", DataStorage.instance.orderModel.focus.toString() + "")
        if (DataStorage.instance.orderModel.focus == 0) {
            if (DataStorage.instance.addressMarker != null) activity?.animateMapTo(
                DataStorage.instance.addressMarker!!
            )
            viewBinding.userMarkerImage.setImageResource(R.drawable.ic_pin_red)
        } else if (DataStorage.instance.orderModel.focus == 1) {
            if (DataStorage.instance.destinationMarker != null) activity?.animateMapTo(
                DataStorage.instance.destinationMarker!!
            )
            viewBinding.userMarkerImage.setImageResource(R.drawable.ic_pin_blue)
        }
    }

    /**
     * The selected colour goes on the first row and white on the second; makeSecondAddressActive
     * does the reverse.
     */
    override fun makeFirstAddressActive() {

        viewBinding.itemAddressesParent.firstAddressLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.selectedAddressColor)
        )
        viewBinding.itemAddressesParent.secondAddressLayout.setBackgroundColor(Color.WHITE)
    }

    override fun makeSecondAddressActive() {
        viewBinding.itemAddressesParent.firstAddressLayout.setBackgroundColor(Color.WHITE)
        viewBinding.itemAddressesParent.secondAddressLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.selectedAddressColor)
        )
    }

    /**
     * Resets the map padding each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        activity?.setMapPaddingToZero()
    }

    /**
     * Focus values other than 0 and 1 leave both rows as they were.
     */
    private fun setActiveAddress() {
        if (DataStorage.instance.orderModel.focus == 0) {
            makeFirstAddressActive()
        } else if (DataStorage.instance.orderModel.focus == 1) {
            makeSecondAddressActive()
        }
    }

    private fun changeFocusToFirstIfMainType() {
        if (type == 0) DataStorage.instance.orderModel.setFocus(0)
    }

    companion object {
        /**
         * Main and Edit match the literal 0 and 1 that the type checks above compare against.
         */
        const val Main = 0
        const val Edit = 1

        /**
         * The type is stored in a field rather than in arguments, and is set before the fragment
         * is attached so onCreate can pass it to the view model.
         */
        fun newInstance(type: Int): NewOrderFragment {
            val fragment = NewOrderFragment()
            fragment.type = type
            return fragment
        }
    }

}
