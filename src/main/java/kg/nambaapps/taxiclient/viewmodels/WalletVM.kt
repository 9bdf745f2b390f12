/*
 * Backs the wallet screen. It owns the payment-history and top-up option lists that WalletAdapter
 * displays, and it fills the fixed options once the adapter is set up. getBalance refreshes the
 * balance and, only after a successful reply, moves on to loadHistory. Both requests disable
 * swipe-to-refresh while in flight and turn it back on when they finish. Failures show an alert
 * naming either a server error or no internet.
 */
package kg.nambaapps.taxiclient.viewmodels

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.WalletAdapter
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener
import kg.nambaapps.taxiclient.models.BalanceModel
import kg.nambaapps.taxiclient.models.PaymentHistoryModel
import kg.nambaapps.taxiclient.models.ResponsePaymentHistory
import kg.nambaapps.taxiclient.models.WalletModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.WalletInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletVM(private val viewInterface: WalletInterface) {

    /**
     * Null until setupAdapter runs, so the safe calls skip any balance updates made before that.
     */
    private var adapter: WalletAdapter? = null
    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged
     * updates the screen.
     */
    private val items: MutableList<PaymentHistoryModel> = ArrayList()
    private val options: MutableList<WalletModel> = ArrayList()

    /**
     * Needs to run before getBalance for results to reach the screen. Each call appends the five
     * options to the shared list.
     */
    fun setupAdapter(
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        currentLang: String,
        itemClickListener: OnItemClickListener
    ) {
        recyclerView.layoutManager = layoutManager
        adapter = WalletAdapter(itemClickListener, items, options, currentLang)
        recyclerView.adapter = adapter
        fillOptions()
    }

    private fun fillOptions() {
        options.add(WalletModel(R.id.wallet_demir, R.drawable.icon_visa_master, R.string.bank_card))
        options.add(WalletModel(R.id.wallet_pay24, R.drawable.ic_pay24, R.string.pay24))
        options.add(WalletModel(R.id.wallet_umai, R.drawable.icon_umai, R.string.umai))
        options.add(WalletModel(R.id.wallet_quickpay, R.drawable.quickpay, R.string.quickpay))
        options.add(WalletModel(R.id.wallet_faq, R.drawable.ic_chevron_right_black_24dp, R.string.how_to_top_up_balance))
        // Shows the cached balance right away, before getBalance returns.
        adapter?.balance = DataStorage.instance.balance
        adapter?.notifyDataSetChanged()
    }

    fun getBalance() {
        // Turned off here and back on in both callbacks, so the user cannot start a second refresh
        // while one is running.
        viewInterface.setSwipeToRefreshEnabled(false)
        ApiClient.get().getBalance(object : Callback<BalanceModel?> {

            override fun onResponse(call: Call<BalanceModel?>, response: Response<BalanceModel?>) {
                viewInterface.setSwipeToRefreshEnabled(true)
                viewInterface.setSwipeToRefreshRefreshing(false)
                if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                    // A missing balance falls back to HIDE_BALANCE, both in storage and on screen.
                    DataStorage.instance.setBalance(
                        response.body()?.getBalance() ?: WalletAdapter.HIDE_BALANCE
                    )
                    adapter?.balance = response.body()?.getBalance() ?: WalletAdapter.HIDE_BALANCE
                    // History loads only after a successful balance reply, and the return skips
                    // the error path below.
                    loadHistory()
                    return
                }
                // Any unsuccessful reply hides the balance and reports a server error.
                adapter?.balance = WalletAdapter.HIDE_BALANCE
                viewInterface.showSimpleAlert(R.string.attention, R.string.server502)
            }

            override fun onFailure(call: Call<BalanceModel?>, t: Throwable) {
                viewInterface.setSwipeToRefreshEnabled(true)
                viewInterface.setSwipeToRefreshRefreshing(false)
                adapter?.balance = WalletAdapter.HIDE_BALANCE
                viewInterface.showSimpleAlert(R.string.attention, R.string.no_internet)
            }
        })
    }

    private fun loadHistory() {
        // Turned off again for this request, since the balance callback has just turned it back
        // on.
        viewInterface.setSwipeToRefreshEnabled(false)
        ApiClient.get().getPaymentsHistory(object : Callback<ResponsePaymentHistory?> {
            override fun onResponse(
                call: Call<ResponsePaymentHistory?>,
                response: Response<ResponsePaymentHistory?>
            ) {
                viewInterface.setSwipeToRefreshEnabled(true)
                viewInterface.setSwipeToRefreshRefreshing(false)
                if (response.isSuccessful && response.body() != null && response.body()!!
                        .getList() != null
                ) {
                    // Replaces the list rather than adding to it, so repeated refreshes do not
                    // stack entries.
                    items.clear()
                    items.addAll(response.body()?.getList() ?: emptyList())
                    adapter?.notifyDataSetChanged()
                } else {
                    // A reply without a list leaves the previous history on screen.
                    viewInterface.showSimpleAlert(R.string.attention, R.string.server502)
                }
            }

            override fun onFailure(call: Call<ResponsePaymentHistory?>, t: Throwable) {
                viewInterface.setSwipeToRefreshEnabled(true)
                viewInterface.setSwipeToRefreshRefreshing(false)
                viewInterface.showSimpleAlert(R.string.attention, R.string.no_internet)
            }
        })
    }
}
