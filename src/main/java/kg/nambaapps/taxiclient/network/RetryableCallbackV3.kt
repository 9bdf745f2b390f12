/*
 * Gives calls whose body is a BaseResponseV3 automatic retries: non-success status codes and
 * transport failures re-enqueue a clone of the call with this same object, so one counter covers
 * all attempts. After a final outcome, a local BROADCAST_REQUEST_STATUS intent reports success or
 * an error message, and only then does onFinalResponse or onFinalFailure get the result.
 */
package kg.nambaapps.taxiclient.network

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.response.BaseResponseV3
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetryableCallbackV3<T : BaseResponseV3>(private val call: Call<T>, internal var context: Context) : Callback<T> {

    /**
     * One budget for both bad status codes and failures; nothing resets it between attempts.
     */
    private var retryCount = 0
    private val totalRetries = 5

    override fun onResponse(call: Call<T>, response: Response<T>) {
        //Request not successful
        if (!isCallSuccess(response)) {
            // The count is checked before incrementing: values 0 to 4 retry, so five retries in
            // all, and the log shows the new value from 1 to 5.
            if (retryCount++ < totalRetries) {
                Log.v(this.javaClass.simpleName, "Retrying API Call -  ($retryCount / $totalRetries)")
                retry()
            } else {
                val requestSuccess = false
                notifyRequestStatus(requestSuccess, R.string.server502)
                onFinalResponse(call, response)
            }
        }

        //Request successful
        else {
            response.body()?.let {base ->
                if (base.success) {
                    val requestSuccess = true
                    notifyRequestStatus(requestSuccess)
                    onFinalResponse(call, response)

                }
                else {
                    val requestSuccess = false
                    // When the body reports failure with a blank error, no broadcast is sent, but
                    // the final hook is still called.
                    if (base.error.isNotBlank())
                        notifyRequestStatus(requestSuccess, base.error)
                    onFinalResponse(call, response)
                }
            } ?: run {
                //ignoring success flag because response body is null
                val requestSuccess = false
                // A null body in the success range is reported like a server error.
                notifyRequestStatus(requestSuccess, R.string.server502)
                onFinalResponse(call, response)
            }
        }

    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (retryCount++ < totalRetries) {
            Log.v(this.javaClass.simpleName, "Retrying API Call -  ($retryCount / $totalRetries)")
            retry()
        } else {
            val requestSuccess = false
            notifyRequestStatus(requestSuccess, R.string.no_internet)
            onFinalFailure(call, t)
        }
    }

    open fun onFinalResponse(call: Call<T>, response: Response<T>) { }

    open fun onFinalFailure(call: Call<T>, t: Throwable) { }

    companion object {
        fun isCallSuccess(response: Response<*>): Boolean {
            val code = response.code()
            // Codes 300 to 399 are treated as success as well.
            return code in 200..399
        }
    }

    private fun retry() {
        // Cloning is needed because an executed call cannot be enqueued again; this is reused to
        // keep the counter.
        call.clone().enqueue(this)
    }

    /**
     * Puts a resource id under "message"; 0 is the default used for success.
     */
    private fun notifyRequestStatus(status: Boolean, message: Int = 0) {
        val broadcastIntent = Intent()
        broadcastIntent.action = "BROADCAST_REQUEST_STATUS"
        broadcastIntent.putExtra("status", status)
        broadcastIntent.putExtra("message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }

    /**
     * Puts raw text under "messageText", not "message", so receivers see it under its own key.
     */
    private fun notifyRequestStatus(status: Boolean, message: String) {
        val broadcastIntent = Intent()
        broadcastIntent.action = "BROADCAST_REQUEST_STATUS"
        broadcastIntent.putExtra("status", status)
        broadcastIntent.putExtra("messageText", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }

}
