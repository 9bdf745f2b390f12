/*
 * Wraps a Retrofit callback so that error status codes and transport failures are retried by
 * re-enqueueing a clone of the call with this same callback object, which lets one counter span
 * every attempt. When retries run out, or a response in the accepted range arrives, the outcome is
 * broadcast locally under BROADCAST_REQUEST_STATUS before the subclass hook onFinalResponse or
 * onFinalFailure runs.
 */
package kg.nambaapps.taxiclient.network

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetryableCallback<T : BaseResponse>(private val call: Call<T>, internal var context: Context) : Callback<T> {

    /**
     * Shared by both failure paths, so bad status codes and network errors draw on one budget, and
     * it is never reset.
     */
    private var retryCount = 0
    private val totalRetries = 5

    override fun onResponse(call: Call<T>, response: Response<T>) {
        //Request not successful
        if (!isCallSuccess(response)) {
            // Post-increment means retries happen while the count was 0 to 4, giving five retries
            // logged as 1/5 to 5/5; the sixth failed attempt falls through.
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
                    // A failed body with a blank error sends no broadcast, yet onFinalResponse
                    // still runs.
                    if (base.error.isNotBlank())
                        notifyRequestStatus(requestSuccess, base.error)
                    onFinalResponse(call, response)
                }
            } ?: run {
                //ignoring success flag because response body is null
                val requestSuccess = false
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
            // Redirect codes 300 to 399 also count as success.
            return code in 200..399
        }
    }

    private fun retry() {
        // A Retrofit call runs only once, so a clone is enqueued; passing this keeps the shared
        // counter.
        call.clone().enqueue(this)
    }

    /**
     * Sends a string resource id under "message"; the success broadcast leaves it at 0.
     */
    private fun notifyRequestStatus(status: Boolean, message: Int = 0) {
        val broadcastIntent = Intent()
        broadcastIntent.action = "BROADCAST_REQUEST_STATUS"
        broadcastIntent.putExtra("status", status)
        broadcastIntent.putExtra("message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }

    /**
     * Sends literal server text under "messageText", a different key from the resource-id
     * overload.
     */
    private fun notifyRequestStatus(status: Boolean, message: String) {
        val broadcastIntent = Intent()
        broadcastIntent.action = "BROADCAST_REQUEST_STATUS"
        broadcastIntent.putExtra("status", status)
        broadcastIntent.putExtra("messageText", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }

}
