/*
 * Shows tariffs in a three-column grid and refreshes them from the server. The adapter starts from
 * the lists cached in DataStorage, so tariffs loaded earlier appear at once. loadData then fetches
 * the tariff list, splits it into regular and promo lists, and writes each list back to
 * DataStorage and the adapter only when it has changed. Errors are reported to MonitoringClient
 * and shown through BaseInterface, either as a repeat alert whose button calls loadData again or
 * as an invalid-token message.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.content.Context
import android.content.DialogInterface

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.loggers.MonitoringClient
import kg.nambaapps.taxiclient.models.TariffModel
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.BaseInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TariffsVM constructor(context: Context,
                            private val recyclerView: RecyclerView,
                            callBack: NewTariffAdapter.CallBack,
                            private val viewInterface: BaseInterface  ) {

    private val layoutManager: GridLayoutManager
    private val adapter: NewTariffAdapter


    init {
        adapter = NewTariffAdapter(DataStorage.instance.tariffs, DataStorage.instance.promoTariffs, callBack)
        layoutManager = GridLayoutManager(context, 3)
        // With 3 spans in total, a view-type-1 item takes all 3 and every other item takes 1, so
        // ordinary tariffs sit three to a row.
        layoutManager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 1 takes the whole row
                return if (adapter.getItemViewType(position) == 1) 3 else 1
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Passed to every repeat alert, and pressing the button restarts loadData. It is initialised
     * once construction finishes, before any response can reach the callbacks.
     */
    private val loadClick = DialogInterface.OnClickListener { _, _ -> loadData() }

    /**
     * The spinner appears only when both cached lists are empty, so a refresh over cached tariffs
     * runs without it. Every callback path hides it again.
     */
    fun loadData() {
        if (DataStorage.instance.tariffs.isEmpty() && DataStorage.instance.promoTariffs.isEmpty()) {
            viewInterface.setProgressVisible(true)
        }
        ApiClient.get().getTariffs(object : Callback<TariffModel> {
            override fun onResponse(call: Call<TariffModel>, response: Response<TariffModel>) {
                viewInterface.setProgressVisible(false)
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        val tariffs = ArrayList<TariffTypeModel>()
                        val promoTariffs = ArrayList<TariffTypeModel>()
                        // isPromo must be non-null for each tariff. Within each list, the tariffs
                        // keep the order of the response.
                        for (type in response.body()!!.tariffs) {
                            if (type.isPromo!!) {
                                promoTariffs.add(type)
                            } else {
                                tariffs.add(type)
                            }
                        }
                        // The lists are compared element by element, so an unchanged response
                        // leaves both the store and the adapter untouched. The regular and promo
                        // lists are checked and replaced independently of each other.
                        if (DataStorage.instance.tariffs != tariffs) {
                            DataStorage.instance.tariffs = tariffs
                            adapter.setTariffs(tariffs)
                        }
                        if (DataStorage.instance.promoTariffs != promoTariffs) {
                            DataStorage.instance.promoTariffs = promoTariffs
                            adapter.setPromoTariffs(promoTariffs)
                        }
                    } else {
                        // A token error goes to the invalid-token screen and is not reported. Any
                        // other unsuccessful body is sent to monitoring and offers a retry.
                        if (response.body() != null && response.body()!!.isTokenError) {
                            viewInterface.showNotValidToken()
                        } else {
                            MonitoringClient.sendError("tariffs", response)
                            viewInterface.showRepeatAlert(R.string.wron_tariff, loadClick)
                        }
                    }
                } else {
                    // Every non-2xx response shows the server502 message, whatever its actual
                    // status code.
                    MonitoringClient.sendError("tariffs", response)
                    viewInterface.showRepeatAlert(R.string.server502, loadClick)
                }
            }

            // A call that produces no response is reported with its Throwable and offers a retry
            // under the no-internet message.
            override fun onFailure(call: Call<TariffModel>, t: Throwable) {
                viewInterface.setProgressVisible(false)
                MonitoringClient.sendError("tariffs", t)
                viewInterface.showRepeatAlert(R.string.no_internet, loadClick)
            }
        })
    }
}
