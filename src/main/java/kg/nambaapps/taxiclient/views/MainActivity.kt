/*
 * Runs the main map screen of the taxi client. It hosts the side-drawer menu, swaps order
 * fragments in R.id.container, runs the location-permission flow, draws the route and markers, and
 * frames the camera. onCreate must call setupUI before building MainVM, because MainVM receives
 * menuList, and the view model then drives the menu and order status through this activity. State
 * is shared through DataStorage.instance and ChatSingleton, and four local broadcast receivers,
 * registered in onCreate and removed in onDestroy, update the network popup and the menu badges.
 * Camera moves and touches are passed on to the current order screen through newOrderInterface and
 * waitCarInterface.
 */
package kg.nambaapps.taxiclient.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.turf.TurfMeasurement
import com.yandex.metrica.YandexMetrica
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.activities.AppInfoActivity
import kg.nambaapps.taxiclient.activities.FreeLandingActivity
import kg.nambaapps.taxiclient.activities.HelpActivity
import kg.nambaapps.taxiclient.activities.MyTrips
import kg.nambaapps.taxiclient.activities.ProfileActivity
import kg.nambaapps.taxiclient.databinding.ActivityNewMainBinding
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener
import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.AppVersionModel
import kg.nambaapps.taxiclient.models.AppVersionUpdateStatus
import kg.nambaapps.taxiclient.models.BaseCoordModel
import kg.nambaapps.taxiclient.models.ChatModel
import kg.nambaapps.taxiclient.models.EstimatedTripRoute
import kg.nambaapps.taxiclient.models.GeometryModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ChatSingleton
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.utils.TransitionHelper
import kg.nambaapps.taxiclient.utils.callPhone
import kg.nambaapps.taxiclient.viewmodels.MainVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.MainInterface
import kg.nambaapps.taxiclient.viewmodels.interfaces.NewOrderInterface
import kg.nambaapps.taxiclient.viewmodels.interfaces.WaitCarInterface
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Extends MapActivity, which provides the map view, camera helpers and fusedLocationClient. It
 * serves as the MainInterface that MainVM calls back into, as the drawer menu's click listener
 * (onClickIn) and as the tariff dialog's callback.
 */
class MainActivity: MapActivity(), MainInterface, OnItemClickListener, UpdateTariffDialog.SimpleCallback  {

    val bundle: Bundle = Bundle()
    /**
     * Created in onMapReady, so it is null before the map is ready; until then every marker method
     * returns null or an empty list. One manager holds the driver markers and the pins, so
     * deleteAll in showMarkers clears both.
     */
    var pointAnnotationManager: PointAnnotationManager? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Kept so showAlertOrderStatus can check whether a dialog is already showing and not stack a
     * second one.
     */
    private var alertOrderStatus: AlertDialog? = null
    private lateinit var menuList: RecyclerView
    lateinit var drawerLayout: DrawerLayout

    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var mainPopup: TextView
    private lateinit var viewBinding: ActivityNewMainBinding
    /**
     * Created in onCreate after setupUI; callbacks use safe calls, while the chat menu item
     * dereferences it directly and so relies on onCreate having run.
     */
    var vm: MainVM? = null

    /**
     * Receives cameraMoved after every moveCamera and animateCamera call made through this
     * activity.
     */
    var waitCarInterface: WaitCarInterface? = null
    /**
     * The JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setNewOrderInterface function below, which has the same signature.
     */
    @set:JvmName("assignNewOrderInterface")
    var newOrderInterface: NewOrderInterface? = null
    fun setNewOrderInterface(newOrderInterface: NewOrderInterface?) { this.newOrderInterface = newOrderInterface }
    /**
     * Last fix from the Mapbox location engine, without altitude; getLastKnownLocation reads it
     * only once mapIsReady is true.
     */
    var currentUserEngineLocation: Point? = null


    /**
     * Becomes true only inside the location component's settings block, that is, once the location
     * puck has been enabled.
     */
    private var mapIsReady: Boolean = false

    /**
     * Asks only for fine location, under REQUEST_LOCATION, so onRequestPermissionsResult handles
     * the answer in its single-permission branch.
     */
    private fun requestLocationPermissions() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_LOCATION
        )
    }

    /**
     * On API 28 and newer, asks LocationManager directly. Older versions read the secure
     * LOCATION_MODE setting, which defaults to OFF when missing, so a missing value counts as
     * disabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationEnabled: Boolean
        locationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            lm.isLocationEnabled
        } else {
            val mode = Settings.Secure.getInt(
                contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            mode != Settings.Secure.LOCATION_MODE_OFF

        }
        return locationEnabled
    }

    /**
     * A missing "status" extra defaults to true and hides the popup. "message" holds a string
     * resource id; 0 means the text comes from the "messageText" extra, or from a fixed fallback
     * literal when that is absent too.
     */
    private val requestStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.getBooleanExtra("status", true)
            val message = intent.getIntExtra("message", 0)
            val messageText = if (message == 0) {
                intent.getStringExtra("messageText") ?: "Произошла ошибка"
            } else getString(message)
            onReceiveRequestInfo(status, messageText)
            updateToggleBarBadge()
        }
    }

    /**
     * Increments the stored chat counter, but the menu item shows ChatSingleton's unread count;
     * both updates run on the UI thread.
     */
    private val chatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DataStorage.instance.unreadedChatCount++
            runOnUiThread {
                vm?.menuAdapter?.notifyItemFinishLoad(R.id.menu_chat, ChatSingleton.instance.unreadMessageCount)
            }
            updateToggleBarBadge()
        }
    }

    /**
     * Only redraws the news item and the badge from the current size of unreadNewsIds; this
     * receiver does not change the set.
     */
    private val newsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runOnUiThread {
                vm?.menuAdapter?.notifyItemFinishLoad(R.id.menu_news, DataStorage.instance.unreadNewsIds.size)
            }
            updateToggleBarBadge()
        }
    }

    /**
     * Recreating the activity reloads its resources, so the screen picks up the new locale.
     */
    private val localeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            recreate()
        }
    }

    /**
     * Runs after the single-permission request is granted. Without fine location it asks again. If
     * neither the GPS nor the network provider is on, it shows the no-GPS alert. Otherwise it
     * enables the location component once the style has loaded.
     */
    fun getCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermissions()
        } else {
            val locationManager: LocationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
            )
                showNoGpsAlert()
            else {
                getMapBox()?.getStyle{
                    setupMapBoxLocationComponent()
                }
            }
        }
    }

    /**
     * Enables the pulsing location puck, marks mapIsReady, then asks the best available engine for
     * one last location and centres on it at zoom 15.1. If the engine fails, the camera stays
     * where it is; thrown errors go to MonitoringClient.
     */
    @SuppressLint("MissingPermission")
    private fun setupMapBoxLocationComponent() {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            try {
                if (isLocationEnabled()) {
                    getMapView()?.let { mv ->
                        val locationComponent = mv.location
                        // mapIsReady is set inside this block, so it stays false if the map view
                        // or its location plugin is absent.
                        locationComponent?.updateSettings {
                            this.enabled = true
                            this.pulsingEnabled = true
                            mapIsReady = true
                        }
                    }
                    val locationEngine: LocationEngine = LocationEngineProvider.getBestLocationEngine(this)
                    locationEngine.getLastLocation(object :LocationEngineCallback<LocationEngineResult> {
                        override fun onSuccess(result: LocationEngineResult?) {
                            // A null result or null lastLocation skips both the stored point and
                            // the camera move.
                            result?.lastLocation?.let { loc->
                                currentUserEngineLocation = Point.fromLngLat(loc.longitude, loc.latitude)
                                val pos = Point.fromLngLat(loc.longitude, loc.latitude, loc.altitude)
                                animateMapTo(pos, 15.1f)
                            }
                        }

                        override fun onFailure(exception: Exception) {

                        }

                    })
                }
            } catch (e: Throwable) {
                MonitoringClient.sendError("MY_ADDRESS_FROM_MAP_FRAGMENT", e)
            }
        }
    }

    /**
     * The getter is renamed on the JVM because the generated name would clash with the
     * getLastKnownLocation function it delegates to.
     */
    val lastKnownLocation: Point?
        @JvmName("lastKnownLocationProperty") get() = getLastKnownLocation()

    /**
     * Starts from DataStorage's stored location and replaces it with the engine fix only when both
     * location permissions are granted, mapIsReady is true and a fix exists. For example, with
     * permissions granted but the map not ready, the stored value is returned, and it may be null.
     */
    fun getLastKnownLocation(): Point? {
        var loc = DataStorage.instance.myLocation
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            mapIsReady
        ) {
            currentUserEngineLocation?.let {
                loc = it
            }
        }
        return loc
    }

    /**
     * Clearing the two trip-estimate points first means showMarkers and animateCamera start with
     * no pins from an earlier session.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNewMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        DataStorage.instance.startForTripEsimate = null
        DataStorage.instance.destinationForTripEsimate = null
        setupMap()
        setupUI()
        // MainVM needs menuList, which setupUI has just assigned; built any earlier, the lateinit
        // access would throw.
        vm = MainVM(this, this, menuList, this)
        vm!!.getPreferences()
        vm!!.updateUserBonuses(intent.getBooleanExtra(IsFromRegistrationScreen, false))
        // Called on the main thread, runOnUiThread runs the block at once, so the menu is filled
        // before onCreate goes on.
        runOnUiThread { vm?.fillMenu() }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        checkLocationPermissions()
        // The unread-count callback may fire off the main thread, so the menu and badge updates
        // are moved onto it. onDestroy sets the callback to null again.
        ChatSingleton.instance.setUnreadMessageCallBack {
            runOnUiThread {
                runOnUiThread {
                    vm?.menuAdapter?.notifyItemFinishLoad(
                        R.id.menu_chat,
                        ChatSingleton.instance.unreadMessageCount
                    )
                }
                updateToggleBarBadge()
            }
        }
        // The flag stays true until onDestroy clears it.
        DataStorage.instance.mainActivityCreated = true
        // Each receiver gets its own filter with one action; all four registrations are undone in
        // onDestroy.
        var filter = IntentFilter()
        filter.addAction("BROADCAST_REQUEST_STATUS")
        LocalBroadcastManager.getInstance(this).registerReceiver(requestStatusReceiver, filter)

        filter = IntentFilter()
        filter.addAction("BROADCAST_CHAT")
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, filter)

        filter = IntentFilter()
        filter.addAction("BROADCAST_NEWS")
        LocalBroadcastManager.getInstance(this).registerReceiver(newsReceiver, filter)

        filter = IntentFilter()
        filter.addAction("BROADCAST_LOCALE_CHANGED")
        LocalBroadcastManager.getInstance(this).registerReceiver(localeChangedReceiver, filter)
    }

    /**
     * Stores the map, re-runs the permission check, creates the shared annotation manager, then
     * enables the location component once the style has loaded.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        setMapBox(mapboxMap)

        // check gps permissions
        checkLocationPermissions()

        // configure showing user marker
        pointAnnotationManager = getMapView()?.annotations?.createPointAnnotationManager()
        getMapBox()?.getStyle{
            setupMapBoxLocationComponent()
        }
    }

    /**
     * Removes only the route layer. The source stays, so the next initSource finds it and skips
     * it, while initLayer adds the layer back. Map padding is reset as well.
     */
    fun deleteRoute() {
        getMapView()?.setPadding(0, 0, 0, 0)
        getMapBox()?.getStyle {
            it.removeStyleLayer(ROUTE_LAYER_ID)
        }
    }

    /**
     * Makes sure the route source and layer exist before the request, so the response only has to
     * supply data. Surge is stored even for a failed response, as 0 when there is no body. A
     * network failure leaves the route empty.
     */
    fun getRoute() {
        getMapBox()?.getStyle {
            initSource(it)
            initLayer(it)
        }
        ApiClient.get().getRoute(object :
            Callback<EstimatedTripRoute> {
            override fun onResponse(
                call: Call<EstimatedTripRoute>,
                response: Response<EstimatedTripRoute>
            ) {
                getMapBox()?.getStyle { loadedMapStyle ->
                    DataStorage.instance.surge = response.body()?.surge ?: 0
                    if (response.isSuccessful) {
                        val routeGeoJson =
                            response.body()!!.route.geometry
                        // The geometry object is turned into a JSON string with Gson and handed to
                        // the route source as its GeoJSON content.
                        val gson = GsonBuilder().create()
                        val geom = gson.toJson(routeGeoJson)
                        val source = loadedMapStyle.getSourceAs<GeoJsonSource>(ROUTE_SOURCE_ID)
                        source?.url(geom)
                    }
                }
            }

            override fun onFailure(
                call: Call<EstimatedTripRoute>,
                t: Throwable
            ) {
            }
        })
    }

    /**
     * Draws a given polyline with no request. As GeoJSON requires, each inner list is a longitude,
     * latitude pair, for example [[74.60, 42.87], [74.61, 42.88]].
     */
    fun drawRouteByFixedOrder(coordinate:List<List<Double>>) {
        getMapBox()?.getStyle {
            initSource(it)
            initLayer(it)
            val gson = GsonBuilder().create()
            val geom2 = GeometryModel(type = "LineString", coordinates = coordinate)
            val geometry = gson.toJson(geom2)
            it.getSourceAs<GeoJsonSource>(ROUTE_SOURCE_ID)?.url(geometry)
        }
    }

    /**
     * The route source is added only once. The icon source needs both the address and the
     * destination marker; if either is null, the method returns early.
     */
    private fun initSource(loadedMapStyle: Style) {
        if(!loadedMapStyle.styleSourceExists(ROUTE_SOURCE_ID))
            loadedMapStyle.addSource(geoJsonSource(ROUTE_SOURCE_ID))

        // source with the address and destination icons
        val icon_source_id = "icon-source-id"
        val addressMarker = DataStorage.instance.getAddressMarker()?: return
        val destinationMarker = DataStorage.instance.getDestinationMarker() ?: return
        val iconsGeoJsonSource = geoJsonSource(icon_source_id) {
            featureCollection(
                FeatureCollection.fromFeatures(
                    listOf(Feature.fromGeometry(addressMarker), Feature.fromGeometry(destinationMarker))
                )
            )
        }
        // Once the icon source exists, later calls build a new source object but do not add it, so
        // the features added first remain.
        if(!loadedMapStyle.styleSourceExists(icon_source_id))
            loadedMapStyle.addSource(iconsGeoJsonSource)
    }

    /**
     * Round caps and joins at width 5; the layer is added only when no layer with ROUTE_LAYER_ID
     * exists, so repeated route draws reuse it.
     */
    private fun initLayer(loadedMapStyle: Style) {
        val lineLayer = lineLayer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID) {
            lineCap(LineCap.ROUND)
            lineJoin(LineJoin.ROUND)
            lineWidth(5.0)
        }
        if (loadedMapStyle.getLayer(lineLayer.layerId) == null)
            loadedMapStyle.addLayer(lineLayer)
    }

    /**
     * Re-queries order status, turns SMS reading off and refreshes the chat and news menu counts
     * and the badge each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getOrderStatus()
        DataStorage.instance.smsReadEnable = false
        runOnUiThread {
            vm?.menuAdapter?.notifyItemFinishLoad(
                R.id.menu_chat,
                ChatSingleton.instance.unreadMessageCount
            )
            vm?.menuAdapter?.notifyItemFinishLoad(
                R.id.menu_news,
                DataStorage.instance.unreadNewsIds.size
            )
        }
        Log.d(
            javaClass.simpleName,
            "onResume news-${DataStorage.instance.unreadNewsIds} chat-${ChatSingleton.instance.unreadMessageCount}"
        )
        updateToggleBarBadge()
        vm?.getOrderStatus()
    }

    /**
     * Launched in lifecycleScope; the result comes back through OrderStatusCallback, not as a
     * return value.
     */
    private fun getOrderStatus() {
        lifecycleScope.launch {
            ApiClient.get().orderStatus(OrderStatusCallback(this@MainActivity))
        }
    }

    /**
     * Same pattern as getOrderStatus: the response is handled by AppVersionCallback, which
     * receives this activity.
     */
    fun checkAppVersion() {
        lifecycleScope.launch {
            ApiClient.get().appVersionCheck(
                AppVersionCallback(this@MainActivity)
            )
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. The update button first tries the
     * store app's market URI and falls back to the web store page when no activity can handle it.
     */
    fun showAppUpdateDialog(appVersionModel: AppVersionModel) {
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.update_app)
            .setMessage(appVersionModel.message)
            .setCancelable(false)
            .setPositiveButton(R.string.update) { _, _ ->
                try {
                    var uri: Uri = Uri.parse("market://details?id=kg.nambaapps.taxiclient")
                    openPlayMarket(uri)
                } catch (e: ActivityNotFoundException) {
                    var uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=kg.nambaapps.taxiclient")
                    openPlayMarket(uri)
                }
            }
        // A cancel button is added only when the status is not FORCE_TO_UPDATE, so a forced update
        // leaves the user no way to dismiss the dialog.
        if (appVersionModel.status != AppVersionUpdateStatus.FORCE_TO_UPDATE)
            dialog.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        dialog.show()
    }

    private fun openPlayMarket(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Does nothing when the drawer is already open.
     */
    fun openMenu() {
        if (!drawerLayout.isDrawerOpen(menuList))
            drawerLayout.openDrawer(menuList)
    }

    /**
     * Releases the annotation manager and the map view, clears the shared flag and chat callback,
     * and unregisters every receiver from onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        pointAnnotationManager?.onDestroy()
        getMapView()?.onDestroy()
        DataStorage.instance.mainActivityCreated = false
        ChatSingleton.instance.setUnreadMessageCallBack(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(requestStatusReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newsReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localeChangedReceiver)
    }

    /**
     * Closes the drawer after the first layout pass in case it came back open; the drawer toggle
     * is created here and synced in onPostCreate.
     */
    private fun setupUI() {
        menuList = findViewById(R.id.navigation_drawer_list)
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.post {
            if (drawerLayout.isDrawerOpen(menuList))
                drawerLayout.closeDrawers()
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // toggle menu bar
        drawerToggle = MainDrawerToggle(this, drawerLayout)
        drawerToggle.setDrawerIndicatorEnabled(true)
        drawerLayout.addDrawerListener(drawerToggle)
        mainPopup = findViewById(R.id.main_popup)
    }

    /**
     * Returns without calling super while the drawer is open, so that back press only closes the
     * drawer and does not reach the activity's normal back handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(menuList)) {
                drawerLayout.closeDrawers()
                return false
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Listeners are notified from a posted runnable, so they run after the base class has moved
     * the camera.
     */
    override fun moveCamera(position: Point,zoom:Double) {
        super.moveCamera(position,zoom)
        getMapView()?.post {
            newOrderInterface?.cameraMoved()
            waitCarInterface?.cameraMoved()
        }
    }

    /**
     * Listeners are notified after the animation's duration. For example, with durationMs 100 they
     * run about 100 ms later, roughly when the animation ends.
     */
    override fun animateCamera(cameraPosition: CameraOptions, durationMs: Int) {
        super.animateCamera(cameraPosition, durationMs)
        getMapView()?.postDelayed({
            newOrderInterface?.cameraMoved()
            waitCarInterface?.cameraMoved()
        }, durationMs.toLong())
    }

    /**
     * The order screen sees the touch first; the base class's result is what gets returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        newOrderInterface?.onTouch(v, event)
        return super.onTouch(v, event)
    }

    /**
     * Checks only the topmost non-Glide fragment: its simple class name must match
     * case-insensitively and it must be visible. For example, "newOrderFragment" matches a visible
     * NewOrderFragment, but not one hidden under another fragment.
     */
    fun isFragmentVisible(name: String): Boolean {
        Log.e(javaClass.simpleName, "isFragmentVisible " + supportFragmentManager.fragments)
        // topmost fragment, skipping Glide's helper fragments
        val fr: Fragment? = supportFragmentManager.fragments.lastOrNull { it !is SupportRequestManagerFragment }
        fr?.let { fragment ->
            Log.d(
                javaClass.simpleName,
                "isFragmentVisible name:" + fragment.javaClass.simpleName + " isVisible:" + fragment.isVisible
            )
            return fragment.javaClass.simpleName.equals(name, ignoreCase = true) && fragment.isVisible
        }
        return false
    }

    /**
     * Pops the whole back stack first, then replaces the container without adding to the back
     * stack, so the new fragment becomes the root. commitAllowingStateLoss avoids an exception
     * after state has been saved, at the cost of that commit possibly being lost.
     */
    fun replaceFragment(fragment: Fragment, name: String) {
        if (supportFragmentManager != null && !destroyed && !isFinishing) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                popBackStackImmediate(null)
            }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, name)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Replaces the container and records the step under backStack, so back returns to the previous
     * fragment. Each shared element is paired with its own transition name, so those views need
     * one set.
     */
    fun addFragment(fragment: BaseFragment, backStack: String, vararg sharedElements: View) {
        if (supportFragmentManager != null && !destroyed && !isFinishing) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, backStack).addToBackStack(backStack)
            for (view in sharedElements) {
                fragmentTransaction.addSharedElement(view, ViewCompat.getTransitionName(view).toString())
            }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * An asynchronous pop; any exception it throws, such as one after state has been saved, is
     * swallowed.
     */
    fun popBackStack() {
        if (!destroyed && !isFinishing) {
            try {
                supportFragmentManager?.popBackStack()
            } catch (e:Exception) {

            }
        }
    }

    /**
     * With POP_BACK_STACK_INCLUSIVE, a null name pops every entry, and a given name pops that
     * entry and everything above it, right away.
     */
    fun popBackStackImmediate(backStack: String?) {
        if (!destroyed && !isFinishing) {
            try {
                supportFragmentManager?.popBackStackImmediate(backStack, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (e:Exception) {

            }
        }
    }

    /**
     * pos carries the clicked menu item's id, not its index in the list.
     */
    override fun onClickIn(pos: Int) {
        when (pos) {
            R.id.menu_profile -> startActivity(Intent(this, ProfileActivity::class.java))
            // From the address-edit or confirm screen, this clears the selected order options and
            // returns to the root screen; the drawer closes in every case.
            R.id.menu_cab -> {
                if (isFragmentVisible("EditAddressesFragment")) {
                    DataStorage.instance.orderModel.options = null
                    this.popBackStackImmediate(null)
                } else if (isFragmentVisible("ConfirmOrderFragment")) {
                    DataStorage.instance.orderModel.options = null
                    this.popBackStackImmediate(null)
                }
                drawerLayout.closeDrawers()
            }
            R.id.menu_free_landing -> {
                startActivity(Intent(this, FreeLandingActivity::class.java))
            }
            R.id.menu_my_addresses -> {
                TrackerAnalytics.analytics(this, "Menu My Addresses")
                startActivity(Intent(this, MyAddressesActivity::class.java))
            }
            R.id.menu_help -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.menu_history -> {
                TrackerAnalytics.analytics(this, "Menu History")
                startActivity(Intent(this, MyTrips::class.java).putExtra("showHistory", true))
            }
            // Request code 1 is matched in onActivityResult to refresh the news badge.
            R.id.menu_news -> startActivityForResult(Intent(this, NewsActivity::class.java), 1)
            R.id.menu_share -> {
                TrackerAnalytics.analytics(this, "Menu Share")
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text))
                startActivity(Intent.createChooser(sharingIntent, "Share"))
            }
            R.id.menu_app_info -> startActivity(Intent(this, AppInfoActivity::class.java))
            R.id.menu_favorites -> {
                TrackerAnalytics.analytics(this, "Menu Favorites")
                startActivity(Intent(this, MyTrips::class.java))
                // The drawer closes 300 ms later, after the new activity has started.
                Handler().postDelayed({ drawerLayout.closeDrawers() }, 300)
            }
            R.id.menu_balance -> {
                val intent = Intent(this, WalletActivity::class.java)
                startActivityForResult(intent, WalletActivity.REQUEST_CODE)
            }
            R.id.menu_tariff -> startActivity(Intent(this, TariffsListActivity::class.java))
            R.id.menu_bonuses -> startActivity(BonusActivationActivity.newInstance(this))
            R.id.menu_chat -> {
                // Preferences are reloaded before the chat links are read, and a dialog opens only
                // when at least one link is non-blank.
                vm!!.getPreferences()
                val chatModel = DataStorage.getChatLinks()
                if (chatModel != null && (chatModel.telegramLink?.isNotBlank() == true || chatModel.whatsappLink?.isNotBlank() == true)) {
                    showChatLinkDialog(chatModel)
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.support_chat_is_not_working, Snackbar.LENGTH_LONG).show()
                }
            }
            R.id.menu_tour -> {
                if (DataStorage.instance.isTourAvailable) {
                    TrackerAnalytics.sendAction(applicationContext, "Menu Tour")
                    startActivityForResult(TourActivity.newInstance(this), TourActivity.REQUEST_CODE)
                } else runOnUiThread { vm?.fillMenu() }
            }
        }
    }

    /**
     * Four cases, decided by which links are non-blank: neither shows a snackbar, exactly one
     * opens directly, and both show a chooser where index 0 is WhatsApp and any other index is
     * Telegram.
     */
    private fun showChatLinkDialog(chatModel: ChatModel) {
        val whatsappLink = chatModel.whatsappLink
        val telegramLink = chatModel.telegramLink
        val isWhatsappShows = whatsappLink?.isNotBlank() == true
        val isTelegramShows = telegramLink?.isNotBlank() == true
        if (!isWhatsappShows && !isTelegramShows) Snackbar.make(findViewById(android.R.id.content), R.string.support_chat_is_not_working, Snackbar.LENGTH_LONG).show()
        if (isWhatsappShows && !isTelegramShows) openChatLink(whatsappLink!!)
        if (isTelegramShows && !isWhatsappShows) openChatLink(telegramLink!!)
        if (isTelegramShows && isWhatsappShows) {
            val items = arrayOf<CharSequence>("WhatsApp", "Telegram")
            AlertDialog.Builder(this).setItems(items) { _, i ->
                if (i == 0) {
                    openChatLink(whatsappLink!!)
                } else {
                    openChatLink(telegramLink!!)
                }
            }.show()
        }
    }

    /**
     * Any failure, such as no app able to handle the link, shows a snackbar instead of crashing.
     */
    private fun openChatLink(link: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(browserIntent)
        } catch (t: Throwable) {
            Snackbar.make(findViewById(android.R.id.content), R.string.couldnt_open_chat, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Stores which field should get focus, removes any existing CreateOrder entry and everything
     * above it, then pushes a fresh EditAddressesFragment under the same name, so the stack keeps
     * at most one such entry.
     */
    fun onAddressBannerPress(focus: Int) {
        DataStorage.instance.orderModel.setCreateOrderRedirectBackFocus(focus)
        supportFragmentManager.popBackStack(CreateOrder, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addFragment(EditAddressesFragment.newInstance(), CreateOrder)
    }

    fun rejectOrderFromBanner(callback:()->Unit) {
        vm?.rejectOrderFromTextBanner(callback)
    }

    /**
     * Reports the cancellation to the tracker, Firebase and Yandex before MainVM rejects the
     * order. The same prefixed phone id is then set as the Firebase user id and, when Yandex
     * Metrica is enabled, as its profile id.
     */
    fun rejectOrder() {
        TrackerAnalytics.sendAction(this, "Cancel Order (searching for vehicle) YES")
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "order_canceled")
        firebaseAnalytics.logEvent("order_canceled", bundle)
        val userId = "996" + DataStorage.instance.mobile
        ApiClient.YandexMetricaReportEvent("order_canceled", "{\"item_id\" : " + userId + " }")
        // delete order
        vm?.rejectOrder(true)
        // set the analytics user id
        firebaseAnalytics.setUserId("996" + DataStorage.instance.mobile)
        if (DataStorage.instance.yandexMetricaIsEnable) {
            YandexMetrica.setUserProfileID("996" + DataStorage.instance.mobile)
        }
    }

    /**
     * Replacing the fragment also clears the back stack; nothing changes when NewOrderFragment is
     * already on top and visible.
     */
    override fun showInitialState() {
        if (!isFragmentVisible("NewOrderFragment")) {
            val fragmentGoTo = NewOrderFragment()
            replaceFragment(fragmentGoTo, "NewOrderFragment")
        }
    }

    /**
     * Logs the action, then dials a fixed operator number through callPhone.
     */
    fun callOperator() {
        TrackerAnalytics.sendAction(this, "Call Operator (searching for vehicle)")
        callPhone(this, "0550000000")
    }

    /**
     * Returns to the root fragment, then asks MainVM for the new order status.
     */
    fun orderCreated() {
        popBackStackImmediate(null)
        vm?.getOrderStatus()
    }

    /**
     * message is a string resource id. Only one dialog is shown at a time, and never on a
     * finishing or destroyed activity. Cancel returns to the initial order screen; repeat queries
     * the status again.
     */
    override fun showAlertOrderStatus(message: Int) {
        Log.d("numOrderStatus", "OrderStatusModel.Fail SHOWED ALERT")
        if (alertOrderStatus?.isShowing != true && !destroyed && !isFinishing) {
            alertOrderStatus = AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setNegativeButton(R.string.cancel) { _, _ -> showInitialState() }
                .setPositiveButton(R.string.repeat) { _, _ -> vm?.getOrderStatus() }.create()
            alertOrderStatus?.show()
        }
    }

    /**
     * If fine or coarse location is missing on API 23 and newer, it asks for fine location,
     * storage and phone state under request code 0 and stops; the result comes back through the
     * second branch of onRequestPermissionsResult. With permissions in place, only the GPS
     * provider counts here, unlike getCurrentLocation, which also accepts the network provider.
     */
    fun checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
                ),
                0
            )
            return
        }
        val manager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            getLocation()
        else
            showNoGpsAlert()
    }

    /**
     * The dialog's action opens the system location source settings.
     */
    private fun showNoGpsAlert() {
        showSimpleAlert(
            R.string.attention,
            R.string.no_gps,
            R.string.close,
            R.string.on
        ) { _, _ -> startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
    }

    /**
     * A successful request status hides the popup; a failed one shows it with the message.
     */
    private fun onReceiveRequestInfo(success: Boolean, message: String) {
        if (success)
            hidePopup()
        else
            showPopup(message)
    }

    /**
     * The popup counts as hidden while its y is negative. Showing it turns it red, sets the text
     * and slides it to y 0 over 1000 ms; if it is already down, only the colour and text change.
     */
    fun showPopup(message: String) {
        if (!destroyed) {
            mainPopup.setBackgroundColor(ContextCompat.getColor(this, R.color.red))
            mainPopup.text = message
            if (mainPopup.y < 0f)
                TransitionHelper.translationY(mainPopup, 0, 1000)
        }
    }

    /**
     * Acts only when the popup is fully shown (y exactly 0): it turns green with the connected
     * text, then slides up by its own height. A popup still moving is left alone.
     */
    fun hidePopup() {
        Log.d("hidePopup", "y " + mainPopup.y)
        if (!destroyed) {
            if (mainPopup.y == 0f) {
                mainPopup.setBackgroundColor(resources.getColor(R.color.green))
                mainPopup.text = getString(R.string.internet_connected)
                TransitionHelper.translationY(mainPopup, -mainPopup.getHeight(), 1000)
            }
        }
    }

    /**
     * Returns the created annotations so the caller can remove them later with
     * removeDriverMarkers. The list is empty if the map is missing, the activity is destroyed or
     * the manager is null, and drivers without lat or lng are skipped.
     */
    fun drawDriverMarkers(drivers:List<BaseCoordModel>): List<PointAnnotation> {
        getMapBox() ?: return listOf()
        if (destroyed) return listOf()
        val pointAnnotationOptions = mutableListOf<PointAnnotationOptions>()
        for (it in drivers) {
            val icon = BitmapUtil.getBitmap(this, R.drawable.car)
            val m = carCoordinatesToMapCarMarkers(it, icon)
            m?.let {
                pointAnnotationOptions.add(it)
            }
        }

        return pointAnnotationManager?.create(pointAnnotationOptions) ?: listOf()
    }

    fun removeDriverMarkers(drivers: List<PointAnnotation>) {
        pointAnnotationManager?.delete(drivers)
    }

    /**
     * Rotates the car icon by the driver's bearing in degrees. Point.fromLngLat takes longitude
     * first, so lng and lat are passed in that order.
     */
    private fun carCoordinatesToMapCarMarkers(carCoordinate: BaseCoordModel, icon: Bitmap): PointAnnotationOptions? {
        carCoordinate.lat?.let { lat ->
            carCoordinate.lng?.let { lon ->
                return PointAnnotationOptions()
                    .withPoint(Point.fromLngLat(lon, lat))
                    .withIconImage(icon)
                    .withIconRotate(carCoordinate.bearing.toDouble())
            }
        }
        return null
    }

    fun addDestinationMarker() {
        BitmapUtil.getBitmap(this, R.drawable.ic_pin_blue)
        DataStorage.instance.getDestinationMarker()?.let {
            getMapView()?.post { }
        }
    }

    /**
     * The drawable must resolve to a bitmap; a null result throws here.
     */
    fun addMarker(icon: Int, coordinates: Point): PointAnnotation? {
        val bitmap = BitmapUtil.getBitmap(this, icon)!!
        return addMarker(bitmap, coordinates)
    }

    /**
     * Returns null until onMapReady has created the annotation manager.
     */
    fun addMarker(icon: Bitmap, coordinates: Point): PointAnnotation? {
       return pointAnnotationManager?.create(
            PointAnnotationOptions()
                .withPoint(coordinates)
                .withIconImage(icon)
        )
    }
    /**
     * Scaled to 0.8 and anchored at its bottom, so the pin's tip sits on the point.
     */
    fun setPinMarker(drawable: Int, point: Point): PointAnnotation? {
        val pinBlue = BitmapUtil.getBitmap(this, drawable)
        val pointAnnotationOptions = PointAnnotationOptions()
            .withPoint(point)
            .withIconImage(pinBlue!!)
            .withIconSize(0.8)
            .withIconAnchor(IconAnchor.BOTTOM)

        return pointAnnotationManager?.create(pointAnnotationOptions)
    }

    /**
     * Passes the id from the tariff dialog to MainVM.
     */
    override fun onUpdateTariffCalled(idForReject: Int) {
        vm?.updateTariff(idForReject)
    }

    override fun bonusesUpdated() {
        runOnUiThread {
            updateToggleBarBadge()
        }
    }

    /**
     * The count adds unread news and bonuses, plus unread chat messages unless zdcEnabled is set.
     * For example, 3 news, 5 chat and 2 bonuses give 10, shown as "9+"; with zdcEnabled the count
     * is 5. A count of 0 hides the badge. The work runs on the UI thread because receivers and
     * callbacks call this method.
     */
    @SuppressLint("RestrictedApi")
    fun updateToggleBarBadge() {
        viewBinding.apply {
            runOnUiThread {
                val count = if (DataStorage.instance.zdcEnabled) {
                    DataStorage.instance.unreadNewsIds.size + DataStorage.instance.bonusList.size
                } else {
                    DataStorage.instance.unreadNewsIds.size + ChatSingleton.instance.unreadMessageCount + DataStorage.instance.bonusList.size
                }
                if (count == 0) badge.visibility = View.GONE
                else {
                    badge.visibility = View.VISIBLE
                    badge.text = if (count > 9) "9+" else count.toString()
                }
            }
        }
    }

    /**
     * Syncs the toggle's indicator with the drawer's restored open or closed state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    /**
     * The toggle needs the new configuration to keep its icon consistent.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d(TAG, "onConfigurationChanged ${newConfig.locale}")
        drawerToggle.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The drawer toggle handles the home button first. Otherwise home pops one fragment, and the
     * result of super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle.onOptionsItemSelected(item))
            return true
        if (item.itemId == android.R.id.home)
            supportFragmentManager.popBackStack()
        return super.onOptionsItemSelected(item)
    }

    /**
     * For REQUEST_LOCATION, exactly one granted result continues to getCurrentLocation; anything
     * else, including an empty array from a cancelled dialog, shows the no-GPS alert.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation()
            } else {
                showNoGpsAlert()
            }
        } else {
            // For other codes, such as 0, it collects the granted indices. For example, [FINE,
            // WRITE, PHONE] with results [0, -1, 0] gives indices [0, 2], and index 0 re-runs
            // checkLocationPermissions once.
            val grantedList = mutableListOf<Int>()
            for (i in permissions.indices) {
                if (grantResults[i] == 0)
                    grantedList.add(i)
            }
            for (i in grantedList) {
                if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION)
                    checkLocationPermissions()
            }
        }
    }


    /**
     * A cancelled tour with failed=true rebuilds the menu. An OK result for request code 1 (news)
     * refreshes the news badges, and for request code 2 the chat badges.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TourActivity.REQUEST_CODE && resultCode == RESULT_CANCELED && data != null) {
            if (data.getBooleanExtra("failed", false))
                runOnUiThread { vm?.fillMenu() }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            vm?.updateUserNewsBadges()
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            vm?.updateUserChatBadges()
        }
    }

    /**
     * Goes through the moveCamera override at zoom 15.1, so the camera listeners are notified too;
     * nothing happens without a start point.
     */
    fun moveCameraToAddressLatLng() {
        val address = DataStorage.instance.startForTripEsimate
        if (address != null) {
            moveCamera(address, 15.1)
        }
    }

    /**
     * Clears every annotation, including driver markers, then places a red pin at the start and a
     * blue pin at the destination, if set, and frames them.
     */
    fun showMarkers() {
        pointAnnotationManager?.deleteAll()
        val addressEditText = DataStorage.instance.startForTripEsimate
        if (addressEditText != null) {
            setPinMarker(
                R.drawable.ic_pin_red,
                addressEditText
            )
        }
        val destinationEditText = DataStorage.instance.destinationForTripEsimate
        if (destinationEditText != null) {
            setPinMarker(
                R.drawable.ic_pin_blue,
                destinationEditText
            )
        }

        animateCamera()
    }

    /**
     * When both points are set, the southern one (lower latitude) is pushed further south by
     * distance/150 degrees and fitted with the other, with insets of 100 top, left and right and
     * 200 bottom. For example, points 3 km apart shift it by 0.02° (about 2.2 km). A second
     * setCamera then recentres on the midpoint, keeping the fitted zoom.
     */
    private fun animateCamera() {
        val addressEditText = DataStorage.instance.startForTripEsimate
        val destinationEditText = DataStorage.instance.destinationForTripEsimate
        if (addressEditText != null && destinationEditText != null) {
            if (addressEditText.latitude() > destinationEditText.latitude()) {
                val calculateDeltaLatitudeDistance = calcDistance(addressEditText, destinationEditText)
                Log.d("DELTA_POINT", "${calculateDeltaLatitudeDistance / 100}")
                val startPoint = Point.fromLngLat(destinationEditText.longitude(), destinationEditText.latitude() - calculateDeltaLatitudeDistance / 150)
                val edgePoint = Point.fromLngLat(addressEditText.longitude(), addressEditText.latitude())
                val bounds = CoordinateBounds(startPoint, edgePoint, false)
                val options = getMapView()?.mapboxMap?.cameraForCoordinateBounds(bounds, EdgeInsets(100.0, 100.0, 200.0, 100.0))
                getMapView()?.mapboxMap?.setCamera(options!!)
                val options2 = CameraOptions.Builder()
                    .center(TurfMeasurement.midpoint(addressEditText, destinationEditText))
                    .build()
                getMapView()?.mapboxMap?.setCamera(options2)

            } else {
                val calculateDeltaLatitudeDistance = calcDistance(addressEditText, destinationEditText)
                Log.d("DELTA_POINT", "${calculateDeltaLatitudeDistance / 100}")
                val startPoint = Point.fromLngLat(addressEditText.longitude(), addressEditText.latitude() - calculateDeltaLatitudeDistance / 150)
                val edgePoint = Point.fromLngLat(destinationEditText.longitude(), destinationEditText.latitude())

                val bounds = CoordinateBounds(startPoint, edgePoint, false)
                val options = getMapView()?.mapboxMap?.cameraForCoordinateBounds(bounds, EdgeInsets(100.0, 100.0, 200.0, 100.0))
                getMapView()?.mapboxMap?.setCamera(options!!)
                val options2 = CameraOptions.Builder()
                    .center(TurfMeasurement.midpoint(addressEditText, destinationEditText))
                    .build()
                getMapView()?.mapboxMap?.setCamera(options2)
            }
        } else if (addressEditText != null) {
            val cameraOptions = CameraOptions.Builder()
                .center(addressEditText)
                .build()
            animateCamera(
                cameraOptions,
                100
            )
        }
        // The 206 dp bottom padding is applied in every case, even when neither point is set.
        getMapView()?.setPadding(
            0,
            0,
            0,
            BitmapUtil.dp2px(this, 206)
        )

    }

    // haversine distance in kilometres
    fun calcDistance(northeast: Point, southwest: Point): Double {
        // Converts the degree differences to radians. For example, two points 0.01° of latitude
        // apart on the same meridian give c ≈ 0.0001745, and 6371000 × c / 1000 ≈ 1.11 km;
        // swapping the arguments gives the same value.
        val latDistance = Math.PI * (northeast.latitude() - southwest.latitude()) / 180
        val lonDistance = Math.PI * (northeast.longitude() - southwest.longitude()) / 180
        val a = sin(latDistance / 2) * sin(latDistance / 2) + (cos(Math.PI * (northeast.latitude()) / 180) * cos(
            Math.PI * (southwest.latitude()) / 180
        ) * sin(lonDistance / 2) * sin(lonDistance / 2))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return 6371000 * c / 1000
    }

    /**
     * Prefers getLastKnownLocation. Without it, and only with the GPS provider on and both
     * permissions granted, it reads the fused client's last fix; the callback checks
     * getLastKnownLocation again in case it was filled meanwhile, and any error while reading the
     * fix goes to MonitoringClient.
     */
    private fun getLocation() {
        val loc = getLastKnownLocation()
        if (loc != null) {
            animateMapTo(loc, 15.1f)
            return
        }
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val location = task.result
                        try {
                            val locationFromMap = getLastKnownLocation() ?: Point.fromLngLat(
                                location.longitude,
                                location.latitude
                            )
                            animateMapTo(locationFromMap, 15.1f)
                        } catch (e: Throwable) {
                            MonitoringClient.sendError("Main Activity location retrieve error", e)
                        }
                    }
                }

            }
        }
    }

    /**
     * Uses the same framing as animateCamera, for the pickup address and the driver, and then
     * reserves 260 dp at the bottom instead of 206.
     */
    fun calculateCameraForDriver(addressLocation: Point, driverLocation: Point) {
        if (addressLocation.latitude() > driverLocation.latitude()) {
            val calculateDeltaLatitudeDistance = calcDistance(addressLocation, driverLocation)
            val startPoint = Point.fromLngLat(driverLocation.longitude(), driverLocation.latitude() - calculateDeltaLatitudeDistance / 150)
            val edgePoint = Point.fromLngLat(addressLocation.longitude(), addressLocation.latitude())
            val bounds = CoordinateBounds(startPoint, edgePoint, false)
            val options = getMapView()?.mapboxMap?.cameraForCoordinateBounds(bounds, EdgeInsets(100.0, 100.0, 200.0, 100.0))
            getMapView()?.mapboxMap?.setCamera(options!!)
            val options2 = CameraOptions.Builder()
                .center(TurfMeasurement.midpoint(addressLocation, driverLocation))
                .build()
            getMapView()?.mapboxMap?.setCamera(options2)
        } else {
            val calculateDeltaLatitudeDistance = calcDistance(addressLocation, driverLocation)
            val startPoint = Point.fromLngLat(addressLocation.longitude(), addressLocation.latitude() - calculateDeltaLatitudeDistance / 150)
           val edgePoint = Point.fromLngLat(driverLocation.longitude(), driverLocation.latitude())
            val bounds = CoordinateBounds(startPoint, edgePoint, false)
            val options = getMapView()?.mapboxMap?.cameraForCoordinateBounds(bounds, EdgeInsets(100.0, 100.0, 200.0, 100.0))
            getMapView()?.mapboxMap?.setCamera(options!!)
            val options2 = CameraOptions.Builder()
                .center(TurfMeasurement.midpoint(addressLocation, driverLocation))
                .build()
            getMapView()?.mapboxMap?.setCamera(options2)
        }
        getMapView()?.setPadding(
            0,
            0,
            0,
            BitmapUtil.dp2px(this, 260)
        )
    }

    fun setMapPaddingToZero() {
        getMapView()?.setPadding(
            0,
            0,
            0,
            0)
    }

    /**
     * CreateOrder is the back-stack name used by onAddressBannerPress; REQUEST_LOCATION separates
     * the single-permission request from the request code 0 used by checkLocationPermissions.
     */
    companion object {
        const val CreateOrder = "create_order"
        private const val TAG = "MainActivity"

        @JvmField
        val IsFromRegistrationScreen = "IsFromRegistrationScreen"

        const val ROUTE_SOURCE_ID = "route-source-id"
        const val ROUTE_LAYER_ID = "route-layer-id"
        const val ICON_SOURCE_ID = "icon-source-id"

        private const val REQUEST_LOCATION = 250

        /**
         * With CLEAR_TASK and NEW_TASK, the started MainActivity replaces every activity in its
         * task.
         */
        @JvmStatic
        fun newInstance(context: Context): Intent {
            var intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        /**
         * Also sets the registration flag, which onCreate passes to updateUserBonuses; the other
         * factory leaves it absent, so it reads as false.
         */
        @JvmStatic
        fun newInstance(context: Context, isFromRegistrationScreen: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(IsFromRegistrationScreen, isFromRegistrationScreen)
            return intent
        }
    }

}
