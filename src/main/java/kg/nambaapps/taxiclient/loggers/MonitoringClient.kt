/*
 * Reports errors to Firebase Crashlytics through three companion sendError overloads, taking a
 * throwable, an optional message, or a failed Retrofit response. Each one first sets the stored
 * mobile number as the user id when it is non-empty. It then records an exception whose message is
 * name and whose cause carries the detail.
 */
package kg.nambaapps.taxiclient.loggers

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kg.nambaapps.taxiclient.models.BaseResponse
import kg.nambaapps.taxiclient.utils.DataStorage

import retrofit2.Response

class MonitoringClient {

    companion object {
        val instance = MonitoringClient()

        fun sendError(name: String, t: Throwable) {
            if (DataStorage.instance.mobile.isNotEmpty()) {
                Firebase.crashlytics.setUserId(DataStorage.instance.mobile)
            }
            Firebase.crashlytics.recordException(t)
            // Two reports go out per call: the raw throwable, then a wrapper named by name with t
            // as its cause.
            Firebase.crashlytics.recordException(Throwable(name, t))
        }

        fun sendError(name: String, error: String? = null) {
            if (DataStorage.instance.mobile.isNotEmpty()) {
                Firebase.crashlytics.setUserId(DataStorage.instance.mobile)
            }
            // Both a null and an empty error become "server_error".
            Firebase.crashlytics.recordException(Throwable(name, Throwable(error?.takeIf { it.isNotEmpty() } ?: "server_error")))
        }

        fun <T : BaseResponse> sendError(name: String, response: Response<T>) {
            if (DataStorage.instance.mobile.isNotEmpty()) {
                Firebase.crashlytics.setUserId(DataStorage.instance.mobile)
            }

            val error = try {
                // The error body text wins; the parsed body's error is used only when there is no
                // error body.
                response.errorBody()?.string() ?: response.body()?.error
            } catch (e: Exception) {
                // Reading the error body failed, fall back to the parsed body's error
                response.body()?.error
            }

            Firebase.crashlytics.recordException(Throwable(name, Throwable(error?.takeIf { it.isNotEmpty() } ?: "server_error")))
        }
    }
}
