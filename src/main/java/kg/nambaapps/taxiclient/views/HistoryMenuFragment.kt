/*
 * Lists the user's trip history in a swipe-to-delete list and opens HistoryDetailActivity for a
 * tapped entry. The list is fed from DataStorage.instance.myHistory, a shared cache. Any cached
 * copy is shown at once, then getHistory() refreshes it from the server and binds a new adapter. A
 * swipe deletion asks for confirmation, sends deleteOrder for that entry and, on success, removes
 * it from the cache and rebinds. Failures surface as alerts, and some of them retry the load while
 * the cache is still empty.
 */
package kg.nambaapps.taxiclient.views

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.HistoryMenuAdapter
import kg.nambaapps.taxiclient.models.HistoryModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class HistoryMenuFragment : BaseFragment(R.layout.activity_history_menu) {

    lateinit var pd: ProgressDialog
    lateinit var deletePd: ProgressDialog
    lateinit var listView: SwipeMenuListView
    internal var adapter: HistoryMenuAdapter? = null
    internal var currentLang: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackerAnalytics.analytics(activity, javaClass.simpleName)
        pd = ProgressDialog(activity)
        pd.setMessage(getString(R.string.splash_info))
        pd.setCancelable(false)
        deletePd = ProgressDialog(activity)
        deletePd.setMessage(getString(R.string.delete_history))
        deletePd.setCancelable(false)
        // A saved language switches the fragment's resources to it; otherwise the device default
        // language is kept, so the adapter receives a language code either way.
        currentLang = DataStorage.instance.sharedPreferences.getString("language", "")
        if (currentLang!!.isNotEmpty()) {
            val locale = Locale(currentLang)
            val config = Configuration()
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        } else {
            currentLang = Locale.getDefault().language
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.activity_history_menu, container, false)

        listView = view.findViewById(R.id.historyMenuList) as SwipeMenuListView
        val creator = SwipeMenuCreator { menu ->
            val deleteItem = SwipeMenuItem(
                    requireContext())
            deleteItem.background = ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25))
            deleteItem.width = BitmapUtil.dp2px(activity, 75)
            deleteItem.setIcon(R.drawable.ic_delete_24dp)
            menu.addMenuItem(deleteItem)
        }
        listView.setMenuCreator(creator)
        listView.swipeDirection = SwipeMenuListView.DIRECTION_LEFT
        // The header takes list position 0, so every row position is one ahead of its history
        // index.
        val headerView = requireActivity().layoutInflater.inflate(R.layout.item_history_header, null)
        listView.addHeaderView(headerView)

        // The loading dialog appears only when nothing is cached; getHistory runs in both cases to
        // refresh the data.
        if (DataStorage.instance.myHistory.isEmpty())
            pd.show()
        else {
            adapter = HistoryMenuAdapter(currentLang, DataStorage.instance.myHistory)
            listView.adapter = adapter
        }
        getHistory()
        listView.setOnMenuItemClickListener { position, menu, index ->
            when (index) {
                // Index 0 is the only menu item, the delete button built by the creator above.
                0 //delete
                -> alertFromDelete(position)
            }
            // false : close the menu; true : not close the menu
            false
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                var position = position - 1

                // When the cache is empty or shorter than the index, it is replaced by the
                // adapter's list so both refer to the same data.
                if (DataStorage.instance.myHistory == null || DataStorage.instance.myHistory.isEmpty() || DataStorage.instance.myHistory.size < position) {
                    DataStorage.instance.myHistory = adapter!!.list
                }
                if (adapter!!.list != null) {
                    if (!adapter!!.list.isEmpty()) {
                        // Details open only when the index lies inside the adapter's list; for
                        // example, tapping the second row gives position 2 and index 1, which
                        // needs at least two entries.
                        if (adapter!!.list.size > position) {
                            val i = Intent(activity, HistoryDetailActivity::class.java)
                            i.putExtra("data", adapter!!.list.get(position))
                            requireActivity().startActivity(i)
                        }
                    }
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The adapter stays null until a cached or fetched list has been bound.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun getHistory() {
        ApiClient.get().getHistory(object : Callback<HistoryModel> {
            override fun onResponse(call: Call<HistoryModel>, response: Response<HistoryModel>) {
                if (response.isSuccessful) {
                    if (pd.isShowing) {
                        pd.dismiss()
                    }
                    // The dialog is dismissed first; after that, a detached fragment stops here
                    // and touches neither the list nor alerts.
                    if (activity == null)
                        return
                    if (response.body()!!.success) {
                        DataStorage.instance.myHistory = response.body()!!.bookingHistory
                        Log.d("HistoryMenuAtivity", "getHistoryCount " + DataStorage.instance.myHistory.size)
                        adapter = HistoryMenuAdapter(currentLang, DataStorage.instance.myHistory)
                        listView.adapter = adapter
                    } else {
                        // Only these two exact messages, with no history in the body, count as an
                        // invalid session; any other unsuccessful body gets the retryable history
                        // alert.
                        if (response.body()!!.bookingHistory == null && (response.body()!!.message == "Token not valid" || response.body()!!.message == "Phone number not registered"))
                            showNotValidToken()
                        else
                            showAlertHistory(R.string.wron_history)
                    }
                } else {
                    // The alert appears only if the loading dialog was still up, so a refresh
                    // behind cached data fails without any message; onFailure below behaves the
                    // same way.
                    if (pd.isShowing) {
                        pd.dismiss()
                        showAlertHistory(R.string.server502)
                    }
                }
            }

            override fun onFailure(call: Call<HistoryModel>, t: Throwable) {
                if (pd.isShowing) {
                    pd.dismiss()
                    showAlertHistory(R.string.no_internet)
                }
            }
        })
    }


    fun showAlertHistory(message: Int) {
        // When the alert's callback runs, it reloads only while the cache is still empty.
        showRepeatAlert(message) { dialog: DialogInterface?, which: Int ->
            if (DataStorage.instance.myHistory.isEmpty())
                getHistory()
        }
    }

    private fun alertFromDelete(position: Int) {
        showSimpleAlert(R.string.delete_order, R.string.delete_order_message, R.string.no, R.string.yes) { _, _ ->
            deleteFavorite(position)
        }
    }

    internal fun deleteFavorite(position: Int) {
        deletePd.show()
        // The id is read from the shared cache at this position, so the cache order must match the
        // rows the adapter shows.
        ApiClient.get().deleteOrder(DataStorage.instance.myHistory[position].id, object : Callback<HistoryModel?> {
            override fun onResponse(call: Call<HistoryModel?>, response: Response<HistoryModel?>) {
                deletePd.dismiss()
                if (response.isSuccessful && response.body()!!.success) {
                    TrackerAnalytics.sendAction(activity, "Delete Trip from History (swipe)")
                    // Removing the entry from the cache and binding a fresh adapter keeps the
                    // visible list and myHistory in step.
                    DataStorage.instance.myHistory.removeAt(position)
                    adapter = HistoryMenuAdapter(currentLang, DataStorage.instance.myHistory)
                    listView.adapter = adapter
                } else {
                    showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<HistoryModel?>, t: Throwable) {
                deletePd.dismiss()

                showNoInternet()
            }

        })
    }
}
