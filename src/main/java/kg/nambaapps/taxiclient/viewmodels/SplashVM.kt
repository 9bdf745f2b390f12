/*
 * Runs the splash screen's startup checks as a chain of asynchronous callbacks. The chain checks
 * for a network, then compares the remote-config critical version with the app's version, then
 * gets the push token and uploads it. It then checks the saved session and the current order
 * status. Each path ends in a single SplashInterface call: main, tour, register, update, invalid
 * token or no internet. bind must run before checkNetwork. The session and token values are shared
 * through the DataStorage singleton, and the Firebase instance is kept in a field between the
 * config setup and the version read.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import kg.nambaapps.taxiclient.BuildConfig
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.ConfirmModel
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.SplashInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class SplashVM {
    /**
     * Set by bind. Every view call goes through a null-safe call, so all of them are skipped until
     * bind has run.
     */
    private var viewInterface: SplashInterface? = null
    /**
     * Used only to reach the connectivity service. If it is null, the service lookup yields null
     * and the chain stops at showNoInternet.
     */
    private var activity: AppCompatActivity? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    fun bind(viewInterface: SplashInterface, activity: AppCompatActivity) {
        this.viewInterface = viewInterface
        this.activity = activity
    }

    /**
     * This is the entry point of the chain. A null activeNetworkInfo ends the chain, whether it
     * comes from no active network or from an unbound activity. Any non-null info moves on to the
     * version check, and whether that network is actually connected is not tested.
     */
    fun checkNetwork() {
        viewInterface?.showProgressWithDelay()
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = connectivityManager?.activeNetworkInfo
        Log.d("SplashActivity", "connectivityManager $info")
        if (info == null) {
            viewInterface?.showNoInternet()
        } else {
            checkForceUpdate()
        }
    }

    /**
     * Remote values are fetched again at most once per 3600 seconds. Until a fetch has been
     * activated, reads fall back to the values in remote_config_defaults.
     */
    private fun checkForceUpdate() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build()
        mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
        getVersionCode()
    }

    /**
     * Runs once the version check lets the app continue. A failed token fetch only turns on
     * auto-init and the chain still goes on. A non-empty saved auth token leads to uploading the
     * push token, and an empty one sends the user to registration.
     */
    fun runGCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
            if (task.isSuccessful) {
                val token = task.result
                DataStorage.instance.gcmToken = token
            } else {
                FirebaseMessaging.getInstance().setAutoInitEnabled(true)
            }

            if (DataStorage.instance.token.isNotEmpty()) {
                sendGCMToken()
            } else{
                viewInterface?.showRegister()
            }
        }
    }

    /**
     * The upload result is ignored. Success, an HTTP error and a network failure all continue to
     * checkToken.
     */
    private fun sendGCMToken() {
        ApiClient.get().updateToken(object: Callback<ConfirmModel> {
            override fun onResponse(call: Call<ConfirmModel>, response: Response<ConfirmModel>) {
                checkToken()
            }

            override fun onFailure(call: Call<ConfirmModel>, t: Throwable) {
                checkToken()
            }

        })
    }


    /**
     * The server is asked for order status only when both the saved mobile number and the auth
     * token are non-empty. Otherwise the view is told the token is invalid.
     */
    fun checkToken() {
        viewInterface?.showProgressWithDelay()

        if (DataStorage.instance.mobile.isNotEmpty() && DataStorage.instance.token.isNotEmpty()) {
            getOrderStatus()
        } else {
            viewInterface?.showNotValidToken()
        }
    }

    /**
     * The tour is shown only when Config enables it and the TourHasShown preference is still
     * false, which is also its value when the preference is absent. In every other case main opens
     * with argument 300.
     */
    fun chooseNextActivity() {
        if (Config.isTourEnabled() &&
                !DataStorage.instance.sharedPreferences.getBoolean("TourHasShown", false))
            viewInterface?.showTour()
        else
            viewInterface?.showMain(300)
    }

    /**
     * Success with a status of 0 or more opens main with 0. A negative status, a non-token server
     * error or an HTTP error goes through chooseNextActivity. A token error leads to registration,
     * and only a network failure shows no internet.
     */
    fun getOrderStatus() {
        Log.d("OrderService", "getOrderStatus")
        ApiClient.get().orderStatus(object : Callback<OrderStatusModel> {
            override fun onResponse(call: Call<OrderStatusModel>, response: Response<OrderStatusModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.success) {
                        if (response.body()!!.status >= 0) {
                            viewInterface?.showMain(0)
                        } else {
                            chooseNextActivity()
                        }
                    } else {
                        if (response.body()!!.isTokenError) {
                            viewInterface?.showRegister()
                        } else {
                            chooseNextActivity()
                        }
                    }
                } else {
                    chooseNextActivity()
                }
            }

            override fun onFailure(call: Call<OrderStatusModel>, t: Throwable) {
                viewInterface?.showNoInternet()
            }
        })
    }

    /**
     * levelRaw is read before fetchAndActivate starts. Both branches therefore pass checkVersion
     * the value that was already active, or the default, at that moment, not the newly fetched
     * one.
     */
    private fun getVersionCode() {
        val levelRaw = mFirebaseRemoteConfig?.getString("android_critical_version")
        mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                checkVersion(levelRaw)
                Timber.e("FirebaseRemoteConfig: Success -> $levelRaw")
            } else {
                Timber.e("FirebaseRemoteConfig: Failed")
                checkVersion(levelRaw)
            }
        }
    }

    /**
     * version must be non-null. An empty string skips the comparison and continues with runGCM.
     */
    private fun checkVersion(version: String?) {
        if (version!!.isEmpty()) {
            runGCM()
            return
        }

        val minCritical = version.split("\\.".toRegex())
        val current = BuildConfig.VERSION_NAME.split("\\.".toRegex())
        if (minCritical.size < 3 || current.size < 3) {
            runGCM()
            return
        }

        val rawFirstMajor = minCritical[0].toInt()
        val rawFirstMinor = minCritical[1].toInt()
        val rawFirstPatch = minCritical[2].toInt()
        val secondMajor = current[0].toInt()
        val secondMinor = current[1].toInt()
        val secondPatch = current[2].toInt()
        // Compared part by part against the app's version. For example, "5.7.0" forces
        // an update (7 > 6), while "5.6.4" and "4.9.9" continue.
        if (rawFirstMajor > secondMajor) {
            viewInterface?.launchUpdateNecessary()
        } else if (rawFirstMajor == secondMajor) {
            if (rawFirstMinor > secondMinor) {
                viewInterface?.launchUpdateNecessary()
            } else if (rawFirstMinor == secondMinor) {
                if (rawFirstPatch > secondPatch) {
                    viewInterface?.launchUpdateNecessary()
                } else {
                    runGCM()
                }
            } else {
                runGCM()
            }
        } else {
            runGCM()
        }
    }
}
