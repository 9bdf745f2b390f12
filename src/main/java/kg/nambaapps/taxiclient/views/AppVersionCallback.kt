/*
 * Retrofit callback for the app-version check: a successful response leads to the update dialog or
 * nothing, an HTTP error response is reported to analytics, and a network failure is only logged.
 */
package kg.nambaapps.taxiclient.views

import kg.nambaapps.taxiclient.models.AppVersionModel
import kg.nambaapps.taxiclient.models.AppVersionUpdateStatus
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class AppVersionCallback(private val activity: MainActivity) : Callback<AppVersionModel> {

    override fun onResponse(call: Call<AppVersionModel>, response: Response<AppVersionModel>) {
        if (response.isSuccessful) {
            // A null body is ignored. The dialog opens when the body reports failure or any status
            // other than NO_UPDATES, so success=false with status NO_UPDATES still shows it.
            response.body()?.let { model ->
                if (!model.success || model.status != AppVersionUpdateStatus.NO_UPDATES) {
                    activity.showAppUpdateDialog(model)
                }
            }
        } else {
            TrackerAnalytics.sendAction(activity, "checkAppVersion method false")
        }
    }

    override fun onFailure(call: Call<AppVersionModel>, t: Throwable) {
        Timber.e(t, "checkAppVersion error")
    }
}
