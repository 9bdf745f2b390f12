/*
 * Lets the user pick an address by panning a map, sending the camera center's coordinates to the
 * view model each time a drag ends and showing the address it publishes. Setup runs in a fixed
 * order once the view exists. The map style loads asynchronously, and only inside its callback are
 * the move listener registered, the first lookup made and the device location or a fallback center
 * applied. Observers turn view model LiveData into snackbars, a spinner and the Next button's
 * enabled state. The map view's lifecycle is forwarded by hand, and the listener and binding are
 * released in onDestroyView.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.gesturesPlugin
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import kg.nambaapps.taxiclient.databinding.FragmentMyAddressFromMapBinding
import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.utils.Const
import kg.nambaapps.taxiclient.utils.DataStorage

class MyAddressFromMapFragment : Fragment() {

    private var _viewBinding: FragmentMyAddressFromMapBinding? = null

    /**
     * Throws outside the span from onCreateView to onDestroyView, so callbacks that may arrive
     * late read _viewBinding with safe calls instead.
     */
    private val viewBinding get() = _viewBinding!!

    private val viewModel by viewModels<MyAddressFromMapViewModel>()

    private val navArgs by navArgs<MyAddressFromMapFragmentArgs>()

    /**
     * Held so the same instance can be removed in onDestroyView; it stays null if the style never
     * finished loading.
     */
    private var onMapMoveEndListener: OnMoveListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentMyAddressFromMapBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMapbox()
        setupToolbar()
        setupObservers()
        setupBtns()
    }

    private fun setupMapbox() {
        val mapboxMap = viewBinding.mapView.getMapboxMap()
        // The lambda runs only after the style has loaded and receives the loaded Style as it,
        // which is passed to setupLocationComponent.
        mapboxMap.loadStyleUri(DataStorage.instance.mapStyleUrl) {
            viewBinding.mapView.scalebar.enabled = false
            onMapMoveEndListener = object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {}
                override fun onMove(detector: MoveGestureDetector): Boolean = false
                // Only the end of a drag triggers a lookup, so one pan makes one request rather
                // than one per frame.
                override fun onMoveEnd(detector: MoveGestureDetector) {
                    val mapCenter = viewBinding.mapView.getMapboxMap().cameraState.center
                    viewModel.getAddress(mapCenter.latitude(), mapCenter.longitude())
                }
            }
            mapboxMap.addOnMoveListener(onMapMoveEndListener!!)
            // Looks up the starting center before any gesture so the address field is filled
            // without user input.
            val mapCenter = viewBinding.mapView.getMapboxMap().cameraState.center
            viewModel.getAddress(mapCenter.latitude(), mapCenter.longitude())
            setupLocationComponent(it)
            // Rotate gestures are no longer handled, so a drag can only move the center.
            mapboxMap.gesturesPlugin {
                gesturesManager.removeRotateGestureListener()
            }
        }
    }

    private fun setupBtns() {
        viewBinding.btnNext.setOnClickListener {
            // Does nothing while no address has been resolved; the searchAddress observer also
            // keeps the button disabled then.
            viewModel.searchAddress.value?.let { searchAddress ->
                this@MyAddressFromMapFragment.findNavController().navigate(
                    MyAddressFromMapFragmentDirections.actionMyAddressFromMapFragmentToSaveEditMyAddressFragment(
                        navArgs.addressNavModel.apply {
                            address = searchAddress.address
                            addressLatitude = searchAddress.start_lat.toDouble()
                            addressLongitude = searchAddress.start_lng.toDouble()
                        }
                    )
                )
            }
        }
    }

    private fun setupObservers() {
        // Each error is cleared right after it is shown, so the same message is not shown again
        // when the observer re-attaches.
        viewModel.errorTextRes.observe(viewLifecycleOwner) {
            if (it != null) {
                Snackbar.make(requireView(), getString(it), Snackbar.LENGTH_LONG).show()
                viewModel.clearErrorRes()
            }
        }
        viewModel.errorText.observe(viewLifecycleOwner) {
            if (it != null) {
                Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            viewBinding.loadingSpinner.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A null value disables Next; a non-null value fills the field and enables it.
        viewModel.searchAddress.observe(viewLifecycleOwner) {
            if (it != null) {
                viewBinding.searchAddress.setText(it.address)
                viewBinding.btnNext.isEnabled = true
            } else {
                viewBinding.btnNext.isEnabled = false
            }
        }
    }

    private fun setupToolbar() {
        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Has three outcomes. With permission and location on, the puck is enabled and the last known
     * location is looked up and centered. With permission but location off, nothing changes and
     * the lookup from setupMapbox stands. Without permission, the fixed fallback point is used.
     * Any throwable in the first branch goes to MonitoringClient.
     */
    private fun setupLocationComponent(style: Style) {
        if (PermissionsManager.areLocationPermissionsGranted(requireContext())) {
            try {
                if (this.isLocationEnabled()) {
                    viewBinding.mapView.location.updateSettings {
                        enabled = true
                        pulsingEnabled = true
                    }
                    LocationEngineProvider.getBestLocationEngine(requireContext())
                        .getLastLocation(object : LocationEngineCallback<LocationEngineResult?> {
                            override fun onSuccess(result: LocationEngineResult?) {
                                // A null result or a missing last location leaves the map where it
                                // is.
                                result?.lastLocation?.let { location ->
                                    val mapPoint = Point.fromLngLat(location.longitude, location.latitude)
                                    viewModel.getAddress(mapPoint.latitude(), mapPoint.longitude())
                                    val cameraPosition = CameraOptions.Builder()
                                        .center(mapPoint)
                                        .build()
                                    // Uses _viewBinding with safe calls because this callback can
                                    // arrive after onDestroyView has nulled the binding.
                                    _viewBinding?.mapView?.getMapboxMap()?.easeTo(
                                        cameraPosition,
                                        mapAnimationOptions {
                                            duration(100L)
                                        }
                                    )
                                }
                            }

                            // On failure the map keeps its current center and address.
                            override fun onFailure(exception: Exception) {}
                        })
                }
            } catch (e: Throwable) {
                MonitoringClient.sendError("MY_ADDRESS_FROM_MAP_FRAGMENT", e)
            }
        } else {
            // Without location permission the map falls back to the default city center
            viewModel.getAddress(Const.bishkekLatLng.latitude(), Const.bishkekLatLng.longitude())
            val cameraPosition = CameraOptions.Builder()
                .center(Const.bishkekLatLng)
                .build()
            viewBinding.mapView.getMapboxMap().easeTo(
                cameraPosition,
                mapAnimationOptions {
                    duration(100L)
                }
            )
        }
    }

    /**
     * On API 28 and above it asks LocationManager; below that it reads the secure LOCATION_MODE
     * setting, which counts as off when the setting is missing.
     */
    private fun isLocationEnabled(): Boolean {
        val locationEnabled: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = (requireContext().getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager)
            locationEnabled = locationManager.isLocationEnabled
        } else {
            val mode: Int = Settings.Secure.getInt(
                requireContext().contentResolver,
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF
            )
            locationEnabled = mode != Settings.Secure.LOCATION_MODE_OFF
        }
        return locationEnabled
    }

    /**
     * MapView needs its start and stop calls forwarded from the fragment.
     */
    override fun onStart() {
        super.onStart()
        viewBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Safe calls because this can be invoked while no view exists.
        _viewBinding?.mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        // The listener is removed before the map is destroyed and the binding is cleared.
        onMapMoveEndListener?.let {
            viewBinding.mapView.getMapboxMap().removeOnMoveListener(it)
        }
        viewBinding.mapView.onDestroy()
        super.onDestroyView()
        // Cleared last; any later use of viewBinding throws.
        _viewBinding = null
    }
}
