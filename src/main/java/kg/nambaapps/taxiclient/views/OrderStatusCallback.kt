/*
 * Retrofit callback for the order-status request. A body status of 0, 3 or 7 makes the activity
 * run its app-version check. Other statuses and a null body do nothing, and a failed request is
 * only reported to analytics.
 */
package kg.nambaapps.taxiclient.views

import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class OrderStatusCallback(private val activity: MainActivity) : Callback<OrderStatusModel> {

    override fun onResponse(call: Call<OrderStatusModel>, response: Response<OrderStatusModel>) {
        // Retrofit gives a null body for HTTP error responses, so those responses pass through
        // here without any action.
        response.body()?.let {
            when (it.status) {
                0, 3, 7 -> {
                    activity.checkAppVersion()
                    Timber.i("--------------------------")
                }
            }
        }
    }

    override fun onFailure(call: Call<OrderStatusModel>, t: Throwable) {
        TrackerAnalytics.sendAction(activity, "orderStatus method failed to retrieve order")
    }
}
