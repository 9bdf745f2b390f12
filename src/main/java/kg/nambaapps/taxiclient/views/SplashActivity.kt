/*
 * Launch screen that applies the language saved in shared preferences, initializes Firebase and
 * the Facebook app events logger, shows the layout, then binds SplashVM to this activity and calls
 * its checkNetwork. SplashVM is then handed this activity as its SplashInterface, whose methods
 * here open the main, registration, tour, update or no-internet screen. A progress spinner is
 * scheduled separately and cancelled when the main screen is launched.
 */
package kg.nambaapps.taxiclient.views

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp

import java.util.Locale

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.activities.NoInternetAvailable
import kg.nambaapps.taxiclient.activities.RegistrationActivity
import kg.nambaapps.taxiclient.activities.UpdateActivity
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.SplashVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.SplashInterface

class SplashActivity : BaseActivity(), SplashInterface {
    internal var vm = SplashVM()
    /**
     * handler and runnable are shared by showProgressWithDelay, which posts the runnable, and
     * showMain, which removes it, so the spinner only becomes visible if the runnable actually
     * runs first.
     */
    internal var handler = Handler()
    internal var runnable = Runnable {
        val spinner = findViewById<ProgressBar>(R.id.splashProgressBar)
        spinner.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("TaxiClientApp", "oncreate 2")
        val language = DataStorage.instance.sharedPreferences.getString("language", "")
        FirebaseApp.initializeApp(this)
        // The locale is applied to the resources before super.onCreate and setContentView, so the
        // layout inflated below uses strings for the stored language; an empty stored value keeps
        // the device language.
        if (language!!.isNotEmpty()) {
            Log.d("SplashActivity", "selected lang $language")
            val locale = Locale(language)
            val configuration = Configuration()
            configuration.locale = locale
            resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            )
            FirebaseApp.initializeApp(this)
        }
        super.onCreate(savedInstanceState)

        AppEventsLogger.activateApp(this)
        setContentView(R.layout.activity_splash)
        vm.bind(this, this)
        findViewById<ProgressBar>(R.id.splashProgressBar).indeterminateDrawable
            .setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.SRC_IN
            )
        Log.d("TaxiClientApp", "oncreate 3")
        vm.checkNetwork()
    }

    override fun showMain(delay: Int) {
        Log.d("TaxiClientApp", "oncreate 4")
        // After delay milliseconds, any spinner runnable that has not run yet is cancelled and the
        // splash is replaced by MainActivity; FLAG_ACTIVITY_CLEAR_TOP plus finish leaves no splash
        // screen to return to.
        Handler().postDelayed({
            handler.removeCallbacks(runnable)
            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainIntent)
            finish()
        }, delay.toLong())
    }

    override fun showRegister() {
        Handler().postDelayed({
            val regIntent = Intent(this@SplashActivity, RegistrationActivity::class.java)
            regIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(regIntent)
            finish()
        }, 300)
    }

    override fun showTour() {
        val i = Intent(this@SplashActivity, TourActivity::class.java)
        startActivityForResult(i, TourActivity.REQUEST_CODE)
    }

    override fun showProgressWithDelay() {
        // If showMain runs with, for example, a delay of 0, its removeCallbacks fires before these
        // 300 ms pass and the spinner never appears.
        handler.postDelayed(runnable, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not inspected, so any return from the tour, including a cancel, leads to
        // the token check.
        if (requestCode == TourActivity.REQUEST_CODE) {
            vm.checkToken()
        }
    }

    override fun launchUpdateNecessary() {
        startActivity(Intent(this, UpdateActivity::class.java))
        finish()
    }

    override fun showNoInternet() {
        val intent = Intent(this, NoInternetAvailable::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
}
