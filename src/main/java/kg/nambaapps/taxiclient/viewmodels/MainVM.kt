/*
 * Runs the main screen's order tracking and side-menu data. A self-rescheduling Handler loop polls
 * the server for the order status, and each result goes through didChangeStatus, which drops
 * repeats. handleNewStatus then swaps fragments or shows alerts on the host activity and
 * rebroadcasts the status inside the app. currentOrderStatus is the shared state behind polling,
 * rejection and tariff-change calls: rejectOrder, rejectOrderFromTextBanner and updateTariff read
 * its order id. Those calls offer a repeat alert on failure that re-runs the request. The class
 * also builds the drawer menu list and pushes balance, bonus, news and chat counts into the same
 * adapter.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.content.Intent
import android.os.Handler
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.MenuAdapter
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener
import kg.nambaapps.taxiclient.interfaces.SimpleCallback
import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.BalanceModel
import kg.nambaapps.taxiclient.models.BonusForRegistrationResponse
import kg.nambaapps.taxiclient.models.BonusResponse
import kg.nambaapps.taxiclient.models.ChatModel
import kg.nambaapps.taxiclient.models.DrawerMenuItem
import kg.nambaapps.taxiclient.models.ErrorModel
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.models.PreferencesModel
import kg.nambaapps.taxiclient.models.RealmOrderModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ChatSingleton
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.MainInterface
import kg.nambaapps.taxiclient.views.BaseActivity
import kg.nambaapps.taxiclient.views.FalseOrderFragment
import kg.nambaapps.taxiclient.views.FinishOrderFragment
import kg.nambaapps.taxiclient.views.MainActivity
import kg.nambaapps.taxiclient.views.TripFragment
import kg.nambaapps.taxiclient.views.WaitCarFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity serves as the Context for the layout manager, adapter and local broadcasts, and as
 * the host whose visible fragments are checked and replaced on each status.
 */
class MainVM(private val activity: MainActivity, private val viewInterface: MainInterface,
             recyclerView: RecyclerView, clickListener: OnItemClickListener) {

    /**
     * When true, every successful status response is rewritten to status 2 with testOrderId before
     * it is handled.
     */
    private var actualOrderTestStarted = false
    /**
     * Gates the polling loop. Setting it false does not cancel a runnable that is already posted.
     * That runnable still runs, but repeatGetOrderStatus then does nothing and posts no further
     * tick.
     */
    var handlerIsStarted: Boolean = false
    /**
     * Set while a status request is in flight so overlapping polls or direct calls are dropped. It
     * is cleared in both onResponse and onFailure.
     */
    var orderStatusInProgress: Boolean = false
    private var testOrderId = 0
    /**
     * The no-argument Handler binds to the looper of the thread that constructs MainVM, so ticks
     * run on that thread.
     */
    private val orderHandler = Handler()
    /**
     * Holds the last status acted on. It is replaced whole by successful responses, and only its
     * status changes on error codes. It is reset to a default model when the service stops, so the
     * next real status is not filtered out as a repeat.
     */
    private var currentOrderStatus = OrderStatusModel()
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the posted tick.
     */
    private val orderRunnable = Runnable { repeatGetOrderStatus() }
    private val menuItems = ArrayList<DrawerMenuItem>()
    /**
     * Separate handler used only to debounce bonus requests.
     */
    private val bonusHandler = Handler()
    private val bonusRunnable = Runnable { getUserBonusesWithDelay() }
    val menuAdapter: MenuAdapter

    /**
     * Persisted in shared preferences so the operator-rejection alert for an order shows at most
     * once, even across restarts. Reads default to 0 when nothing is stored. updateTariff writes
     * the same key directly.
     */
    var lastRejectedOrderId: Int
        get() = DataStorage.instance.sharedPreferences.getInt("lastRejectedOrderId", 0)
        set(lastRejectedOrderId) {
            DataStorage.instance.sharedPreferences.edit()
                    .putInt("lastRejectedOrderId", lastRejectedOrderId).apply()
        }

    /**
     * The adapter shares the menuItems list, so fillMenu changes it in place and then notifies the
     * adapter instead of creating a new one.
     */
    init {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        menuAdapter = MenuAdapter(activity, menuItems, clickListener)
        recyclerView.adapter = menuAdapter
    }

    /**
     * Idempotent start. The flag is set before the first tick so repeatGetOrderStatus passes its
     * check. A second call while running posts no extra runnable, which keeps one poll chain.
     */
    private fun startRepeatGetOrderStatus() {
        if (!handlerIsStarted) {
            handlerIsStarted = true
            repeatGetOrderStatus()
        }
    }

    /**
     * Each tick requests the status at once and schedules the next one 2500 ms later. The interval
     * runs from sending, not from the response. A response slower than 2500 ms makes the next
     * tick's getOrderStatus return early, so that poll is skipped.
     */
    private fun repeatGetOrderStatus() {
        if (handlerIsStarted) {
            getOrderStatus()
            orderHandler.postDelayed(orderRunnable, OrderStatusInterval)
        }
    }

    /**
     * On a successful body, stores the chat-enabled flag and the support group links. Failed or
     * unsuccessful responses leave the stored values untouched.
     */
    fun getPreferences() {
        ApiClient.get().getPreferences(object : Callback<PreferencesModel> {
            override fun onResponse(call: Call<PreferencesModel>, response: Response<PreferencesModel>) {
                if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                    // Any value other than true disables the flag.
                    if (response.body()!!.enabledZendesk == true) {
                        DataStorage.setZDCEnabled(true)
                    } else {
                        DataStorage.setZDCEnabled(false)
                    }

                    if (response.body() != null) {
                        DataStorage.setChatLinks(ChatModel(response.body()!!.supportTelegramGroup,
                                response.body()!!.supportWhatsappGroup))
                    }
                }
            }

            override fun onFailure(call: Call<PreferencesModel>, t: Throwable) {

            }
        })
    }

    /**
     * Public, so it is also called outside the poll loop. It maps each outcome to a raw status. A
     * successful body passes its own status. A body with success false gives -2 on a token error,
     * otherwise -1. A non-2xx HTTP code gives -3, and a network failure gives -1. Every path
     * except success and token error is reported to MonitoringClient.
     */
    fun getOrderStatus() {
        if (orderStatusInProgress) {
            return
        }
        orderStatusInProgress = true
        ApiClient.get().orderStatus(object : Callback<OrderStatusModel> {
            override fun onResponse(call: Call<OrderStatusModel>, response: Response<OrderStatusModel>) {
                orderStatusInProgress = false
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()!!.success) {
                        // Test override: whatever the server says, status 2 for testOrderId is
                        // handled.
                        if (actualOrderTestStarted) {
                            response.body()!!.status = 2
                            response.body()!!.orderId = testOrderId
                        }
                        didChangeStatus(response.body()!!, response.body()!!.status)
                    } else {
                        if (response.body()?.isTokenError == true) {
                            // Clears the loop flag before handling, so no further ticks run after
                            // an invalid token.
                            handlerIsStarted = false
                            didChangeStatus(null, -2)
                        } else {
                            MonitoringClient.sendError("order_status", response)
                            didChangeStatus(null, -1)
                        }
                    }
                } else {
                    MonitoringClient.sendError("order_status", response)
                    didChangeStatus(null, -3)
                }
            }

            override fun onFailure(call: Call<OrderStatusModel>, t: Throwable) {
                orderStatusInProgress = false
                MonitoringClient.sendError("order_status", t)
                didChangeStatus(null, -1)
            }
        })
    }

    /**
     * Returns early when the status, orderProcessed and order id all match the last stored model. Since &&
     * binds tighter than ||, isFromTariffChoice alone suppresses every update, errors included. A
     * null data never matches, so an error code is re-handled, and its alert re-shown, on every
     * failing poll.
     */
    private fun didChangeStatus(data: OrderStatusModel?, rawStatus: Int) {
        if (rawStatus == currentOrderStatus.status
                && data != null && data.orderProcessed == currentOrderStatus.orderProcessed
                && data.orderId == currentOrderStatus.orderId
                || DataStorage.instance.isFromTariffChoice) {
            return
        }
        // On an error code only the status field is overwritten. The order id and other fields of
        // the last good response remain, and a rejection started from the error alert still
        // targets that order.
        if (data != null) {
            currentOrderStatus = data
        } else {
            currentOrderStatus.status = rawStatus
        }
        handleNewStatus()
    }

    /**
     * Every branch first checks isFragmentVisible, so the same status arriving on each poll does
     * not stack fragment replacements. The poll loop is (re)started here for any active order,
     * including one first seen through a direct getOrderStatus call.
     */
    private fun handleNewStatus() {
        if (currentOrderStatus.isOrderActive) {
            startRepeatGetOrderStatus()
        }
        // Negative statuses are local errors: -1 no connection, -2 invalid token, -3 server error
        when (currentOrderStatus.status) {
            -1 -> viewInterface.showAlertOrderStatus(R.string.no_internet)
            -3 -> viewInterface.showAlertOrderStatus(R.string.server502)
            -2 -> viewInterface.showNotValidToken()
            // Status 0 resets the map and UI only when none of the order-building screens is
            // showing, so a user composing an order is not thrown back.
            0 -> if (!activity.isFragmentVisible("ConfirmOrderFragment") &&
                    !activity.isFragmentVisible("TariffsFragment") &&
                    !activity.isFragmentVisible("EditAddressesFragment")) {
                DataStorage.instance.clearMarkers()
                viewInterface.showInitialState()
            }
            1 -> if (!activity.isFragmentVisible("WaitCarFragment")) {
                val waitCarFragment = WaitCarFragment.newInstance(currentOrderStatus)
                activity.replaceFragment(waitCarFragment, "WaitCarFragment")
            }
            // For statuses 2, 5, 6 and 9, a visible WaitCarFragment also blocks the switch to
            // TripFragment.
            2, 5, 6, 9 -> if (!activity.isFragmentVisible("TripFragment") && !activity.isFragmentVisible("WaitCarFragment")) {
                val tripFragment = TripFragment.newInstance(currentOrderStatus)
                activity.replaceFragment(tripFragment, "TripFragment")
            }
            3, 8 -> if (!activity.isFragmentVisible("FalseOrderFragment")) {
                val falseOrderFragment = FalseOrderFragment()
                activity.replaceFragment(falseOrderFragment, "FalseOrderFragment")
            }
            // Markers are cleared on every status 4 that passes the filter, even when the finish
            // or rating screen is already visible.
            4 -> {
                DataStorage.instance.clearMarkers()
                if (!activity.isFragmentVisible("FinishOrderFragment") &&
                        !activity.isFragmentVisible("RateDriverFragment")) {
                    val finishOrderFragment = FinishOrderFragment.newInstance(currentOrderStatus)
                    activity.replaceFragment(finishOrderFragment, "FinishOrderFragment")
                }
            }
            // Example: order 42 gets status 7 while the stored id is 0. The alert is shown, 42 is
            // stored and the UI resets. If 42 later arrives with status 7 again, for example after
            // a restart, no alert is shown. The UI resets unless createOrderRedirectBackFocus is
            // set, in which case that value is consumed instead.
            7 -> if (lastRejectedOrderId != currentOrderStatus.orderId) {
                viewInterface.showSimpleAlert(R.string.reject_by_operator)
                lastRejectedOrderId = currentOrderStatus.orderId
                viewInterface.showInitialState()
            } else {
                if (DataStorage.instance.orderModel.createOrderRedirectBackFocus == null) {
                    viewInterface.showInitialState()
                } else {
                    DataStorage.instance.orderModel.createOrderRedirectBackFocus = null
                }
            }
        }
        // The broadcast goes out for every status that passes didChangeStatus, error codes
        // included, and after the UI branch has run.
        notifyStatusChange()
        // Stopping order: the broadcast above already carried the final model. The loop flag,
        // stored model and pending tick are then cleared together.
        if (currentOrderStatus.shouldStopService) {
            handlerIsStarted = false
            currentOrderStatus = OrderStatusModel()
            orderHandler.removeCallbacks(orderRunnable)
        }
        if (currentOrderStatus.shouldStopService || currentOrderStatus.status == 7) {
            DataStorage.instance.sharedPreferences.edit().putLong("waitCarTime", 0).apply()
        }
    }

    /**
     * Receivers must listen for the action "BROADCAST_ORDER_STATUS" and read the "order_status"
     * extra. LocalBroadcastManager delivers only within this app process.
     */
    private fun notifyStatusChange() {
        val intent = Intent()
        intent.action = "BROADCAST_ORDER_STATUS"
        intent.putExtra("order_status", currentOrderStatus)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    /**
     * Marks the balance row as loading. On success it stores the balance in DataStorage and shows
     * it. Any failure ends the loading state without a value.
     */
    fun getBalance() {
        menuAdapter.notifyItemLoading(R.id.menu_balance)

        ApiClient.get().getBalance(object : Callback<BalanceModel> {
            override fun onResponse(call: Call<BalanceModel>, response: Response<BalanceModel>) {
                if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                    DataStorage.instance.balance = response.body()!!.balance
                    menuAdapter.notifyItemFinishLoad(R.id.menu_balance, response.body()!!.balance)
                } else {
                    menuAdapter.notifyItemFinishLoad(R.id.menu_balance)
                }
            }

            override fun onFailure(call: Call<BalanceModel>, t: Throwable) {
                menuAdapter.notifyItemFinishLoad(R.id.menu_balance)
            }
        })
    }

    /**
     * A zero count calls the overload without a value. Any other count is passed as a Double.
     */
    fun updateUserNewsBadges() {
        val count = DataStorage.instance.unreadNewsIds.size
        if (count == 0) {
            menuAdapter.notifyItemFinishLoad(R.id.menu_news)
        } else {
            menuAdapter.notifyItemFinishLoad(R.id.menu_news, count.toDouble())
        }
    }

    /**
     * Registration first requests a sign-up bonus, which then triggers the same debounced refresh
     * used otherwise.
     */
    fun updateUserBonuses(isFromRegistrationScreen: Boolean) {
        if (isFromRegistrationScreen) {
            generateBonusForRegistration()
        } else {
            getUserBonuses()
        }
    }

    /**
     * Debounce: a pending refresh is cancelled and rescheduled 1 s out. Calls at 0 ms and 600 ms
     * give one request, at 1600 ms.
     */
    private fun getUserBonuses() {
        bonusHandler.removeCallbacks(bonusRunnable)
        bonusHandler.postDelayed(bonusRunnable, 1000)
    }

    /**
     * Keeps only bonuses not yet activated. Their count is the menu badge, and the filtered list
     * is what DataStorage.bonusList holds afterwards. Failures are ignored, so the previous list
     * and badge stay.
     */
    private fun getUserBonusesWithDelay() {
        ApiClient.get().getUserBonuses(object : Callback<BonusResponse> {
            override fun onResponse(call: Call<BonusResponse>?, response: Response<BonusResponse>?) {
                val bonuses = response?.body()
                if (bonuses != null && bonuses.success) {
                    DataStorage.instance.bonusList = bonuses.bonuses.filter { !it.activated }
                    menuAdapter.notifyItemFinishLoad(R.id.menu_bonuses, DataStorage.instance.bonusList.size.toDouble())

                    Log.d("MainVM", "bonuses: ${DataStorage.instance.bonusList}")
                    for (bonus in DataStorage.instance.bonusList) {
                        Log.d("MainVM", "bonus code: ${bonus.code}")
                    }

                    viewInterface.bonusesUpdated()
                }
            }

            override fun onFailure(call: Call<BonusResponse>?, t: Throwable?) {}
        })
    }

    /**
     * The bonus list is refreshed only when the registration bonus call succeeds. On failure
     * nothing further happens.
     */
    private fun generateBonusForRegistration() {
        ApiClient.get().getBonusForRegistration(object : Callback<BonusForRegistrationResponse> {
            override fun onResponse(call: Call<BonusForRegistrationResponse>?, response: Response<BonusForRegistrationResponse>?) {
                val bonus = response?.body()
                if (bonus != null && bonus.success) {
                    Log.d("MainVM", "bonus code: ${bonus.code}")
                    getUserBonuses()
                }
            }

            override fun onFailure(call: Call<BonusForRegistrationResponse>?, t: Throwable?) {}
        })
    }

    /**
     * Rebuilds the whole list from scratch on each call, and the order of the adds is the drawer
     * order. Badge counts for bonuses, news and chat are read from their stores at build time. The
     * later update methods change them without rebuilding. The tour entry needs both the config
     * switch and DataStorage availability.
     */
    fun fillMenu() {
        menuItems.clear()
        menuItems.add(DrawerMenuItem(0, R.string.order_cab, R.drawable.taxi, R.id.menu_cab))
        menuItems.add(DrawerMenuItem(0, R.string.menu_profile, R.drawable.profile, R.id.menu_profile))
        if (Config.isMyBalanceEnabled()) {
            menuItems.add(DrawerMenuItem(2, R.string.wallet, R.drawable.personal,
                    -1, R.id.menu_balance))
        }
        menuItems.add(DrawerMenuItem(0, R.string.bonus_enter, R.drawable.ic_bonus_success, DataStorage.instance.bonusList.size, R.id.menu_bonuses))
        menuItems.add(DrawerMenuItem(0, R.string.my_addresses, R.drawable.ic_star_white, R.id.menu_my_addresses))
        menuItems.add(DrawerMenuItem(0, R.string.tarrifs, R.drawable.car, R.id.menu_tariff))
        menuItems.add(DrawerMenuItem(0, R.string.free_landing_title, R.drawable.ic_pin_blue, R.id.menu_free_landing))
        menuItems.add(DrawerMenuItem())
        menuItems.add(DrawerMenuItem(0, R.string.menu_history, R.drawable.history, R.id.menu_history))
        menuItems.add(DrawerMenuItem(0, R.string.menu_news, R.drawable.news, DataStorage.instance.unreadNewsIds.size, R.id.menu_news))
        if (Config.isChatEnabled()) {
            menuItems.add(DrawerMenuItem(0, R.string.menu_okk, R.drawable.chat,
                    ChatSingleton.instance.getUnreadMessageCount(), R.id.menu_chat))
        }

        menuItems.add(DrawerMenuItem())
        menuItems.add(DrawerMenuItem(0, R.string.menu_help, R.drawable.ic_help, R.id.menu_help))
        if (Config.isTourEnabled()) {
            if (DataStorage.instance.isTourAvailable) {
                menuItems.add(DrawerMenuItem(3, R.string.tour, R.drawable.tour, R.id.menu_tour))
            }
        }
        if (Config.isShareEnabled()) {
            menuItems.add(DrawerMenuItem(0, R.string.share, R.drawable.share, R.id.menu_share))
        }
        menuItems.add(DrawerMenuItem(0, R.string.menu_app_info, R.drawable.about, R.id.menu_app_info))
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * The order id is read once, before the request, so a status change during the request does
     * not change which order the result is recorded for. With showSuccessAlert false, both the
     * success alert and the server-refusal alert are suppressed, but HTTP and network errors still
     * offer a retry.
     */
    fun rejectOrder(showSuccessAlert: Boolean) {
        viewInterface.setProgressVisible(true)
        val idForReject = currentOrderStatus.orderId
        Log.d(javaClass.simpleName, "rejectOrder $idForReject")
        ApiClient.get().rejectOrder(idForReject, object : Callback<ErrorModel> {
            override fun onResponse(call: Call<ErrorModel>, response: Response<ErrorModel>) {
                viewInterface.setProgressVisible(false)
                if (response.isSuccessful) {
                    if (response.body()?.success == true) {
                        if (!activity.isFinishing) {
                            // Storing the id means a later status 7 for this same order is treated
                            // as already seen and raises no operator-rejection alert.
                            lastRejectedOrderId = idForReject
                            viewInterface.showInitialState()
                            DataStorage.instance.clearMarkers()
                            Log.d("************", " " + DataStorage.instance.orderModel.destination)
                            if (showSuccessAlert) {
                                viewInterface.showSimpleAlert(R.string.reject_by_user)
                                DataStorage.instance.sharedPreferences.edit().putLong("waitCarTime", 0).apply()
                            }
                        }
                    } else {
                        if (showSuccessAlert) {
                            showAlertReject(R.string.error_reject)
                        }
                    }
                } else {
                    showAlertReject(R.string.server502)
                }
            }

            override fun onFailure(call: Call<ErrorModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                showAlertReject(R.string.no_internet)
            }
        })
    }

    /**
     * Same request as rejectOrder, but success hands control to the caller's callback instead of
     * resetting the UI, and only while the activity is not finishing. Retry alerts go through
     * showAlertReject, so a retry takes the rejectOrder(true) path, not this callback.
     */
    fun rejectOrderFromTextBanner(callback: () -> Unit) {
        viewInterface.setProgressVisible(true)
        val idForReject = currentOrderStatus.orderId
        Log.d(javaClass.simpleName, "rejectOrderFromBanner $idForReject")
        ApiClient.get().rejectOrder(idForReject, object : Callback<ErrorModel> {
            override fun onResponse(call: Call<ErrorModel>, response: Response<ErrorModel>) {
                viewInterface.setProgressVisible(false)
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        if (!activity.isFinishing) {
                            lastRejectedOrderId = idForReject
                            DataStorage.instance.clearMarkers()
                            callback.invoke()
                            Log.d("************", " " + DataStorage.instance.orderModel.destination)
                        }
                    } else {
                        showAlertReject(R.string.error_reject)
                    }
                } else {
                    showAlertReject(R.string.server502)
                }
            }

            override fun onFailure(call: Call<ErrorModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                showAlertReject(R.string.no_internet)
            }
        })
    }

    /**
     * Every retry calls rejectOrder(true), which reads currentOrderStatus.orderId afresh at that
     * moment.
     */
    fun showAlertReject(message: Int) {
        viewInterface.showRepeatAlert(message) { dialog, which ->
            rejectOrder(true)
            DataStorage.instance.clearMarkers()
        }
    }

    /**
     * Changes tariff by rejecting the current order and, on success, creating it again.
     * idForRejects is the value later stored as orderModel.tariffId. The stored rejected id is
     * taken from the "createdOrderId" preference (0 if absent), not from the rejected order id.
     */
    fun updateTariff(idForRejects: Int) {
        viewInterface.setProgressVisible(true)
        val idForReject = currentOrderStatus.orderId
        ApiClient.get().rejectOrder(idForReject, object : Callback<ErrorModel> {
            override fun onResponse(call: Call<ErrorModel>, response: Response<ErrorModel>) {
                viewInterface.setProgressVisible(false)
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()!!.success) {
                        if (!activity.isFinishing) {
                            DataStorage.instance.sharedPreferences.edit()
                                    .putInt("lastRejectedOrderId",
                                            DataStorage.instance.sharedPreferences.getInt("createdOrderId", 0)).apply()
                            viewInterface.showInitialState()
                            createUpdatedOrder(idForRejects)
                        }
                    } else {
                        showUpdateAlert(R.string.error_update, idForRejects)
                    }
                } else {
                    showUpdateAlert(R.string.server502, idForRejects)
                }
            }

            override fun onFailure(call: Call<ErrorModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                showUpdateAlert(R.string.no_internet, idForRejects)
            }
        })
    }

    /**
     * The retry repeats the whole sequence, including the rejection, not just the order creation.
     */
    fun showUpdateAlert(message: Int, idForReject: Int) {
        viewInterface.showRepeatAlert(message) { dialog, which -> updateTariff(idForReject) }
    }

    /**
     * Rebuilds the order from the last RealmOrderModel in the default Realm. With no saved order,
     * last(null) yields null and a retry alert is shown. The saved order replaces
     * DataStorage.orderModel before its tariff id is overridden.
     */
    fun createUpdatedOrder(idForReject: Int) {
        val realmOrderModels = Realm.getDefaultInstance().where(RealmOrderModel::class.java).
        findAll()
        val realmOrderModel = realmOrderModels.last(null)
        if (realmOrderModel == null) {
            showUpdateAlert(R.string.error_update, idForReject)
            return
        }
        Log.d("testestest", DataStorage.instance.orderModel.tariffId.toString() + " " + idForReject)
        DataStorage.instance.orderModel = realmOrderModel.order
        DataStorage.instance.orderModel.tariffId = idForReject
        val tariff = DataStorage.instance.orderModel.tariff
        // The fixed-price arguments come from the saved tariff. Each is null when the order has no
        // tariff.
        ApiClient.get().createOrder(activity as BaseActivity, null, object : SimpleCallback {
            override fun success() {
                DataStorage.instance.orderModel.focus
                activity.orderCreated()
            }

            // An empty reason is shown as a lost server connection. Any other text is shown as is.
            override fun failure(reason: String) {
                if (reason.isEmpty()) {
                    viewInterface.showNoServerConnection()
                } else {
                    viewInterface.showSimpleAlert(reason)
                }
            }
        }, tariff?.createAsFixed,
                tariff?.fixedPrice, tariff?.fixedTotalKm, tariff?.fixedDurationSecs,
                tariff?.fixedTotalSurchargesCost)
    }

    /**
     * Chat badges are updated only while the flag set from preferences is off.
     */
    fun updateUserChatBadges() {
        if (!DataStorage.instance.zdcEnabled) {
            val count = ChatSingleton.instance.getUnreadMessageCount()
            if (count == 0) {
                menuAdapter.notifyItemFinishLoad(R.id.menu_chat)
            } else {
                menuAdapter.notifyItemFinishLoad(R.id.menu_chat, count.toDouble())
            }
        }
    }

    companion object {

        /**
         * Milliseconds between status polls, used by repeatGetOrderStatus.
         */
        const val OrderStatusInterval = 2500L
        const val AllDriversDrawInterval = 1000L
    }
}
