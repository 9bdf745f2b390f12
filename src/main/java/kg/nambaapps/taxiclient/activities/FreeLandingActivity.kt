/*
 * Loads the counter once and fills the screen from it in showCounter. Until the answer arrives,
 * both the info block and the warning are hidden, so a failed load leaves only the title, the
 * footer and an error message. A disabled counter shows only the warning. An enabled one shows
 * progress towards the next free pickup, the rule, any pickups earned and, if set, the date the
 * counter runs out.
 */
package kg.nambaapps.taxiclient.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityFreeLandingBinding
import kg.nambaapps.taxiclient.models.FreePickupModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.views.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The free-pickup counter (free_pickup_counter): trips made towards a free pickup, the free
 * pickups earned and when the counter runs out. Opened from the menu and from a free_pickup push.
 */
class FreeLandingActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityFreeLandingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFreeLandingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.free_landing_title)
        viewBinding.freeLandingTitle.setText(R.string.free_landing_title)
        viewBinding.freeLandingFooter.setText(R.string.free_landing_footer)
        // Hidden from the start, so neither block shows an empty layout before the response
        // decides which one to use.
        viewBinding.freeLandingInfo.visibility = View.GONE
        viewBinding.freeLandingWarning.visibility = View.GONE
        getCounter()
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    private fun getCounter() {
        ApiClient.get().getFreePickupCounter(object : Callback<FreePickupModel> {
            override fun onResponse(call: Call<FreePickupModel>, response: Response<FreePickupModel>) {
                // A response that arrives after the screen has closed is dropped before any view
                // is touched.
                if (destroyed) return
                val model = response.body()
                // An HTTP success whose body has success false is reported as a server error, the
                // same as a missing body.
                if (response.isSuccessful && model != null && model.success) {
                    showCounter(model)
                } else {
                    showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<FreePickupModel>, t: Throwable) {
                if (!destroyed) showNoInternet()
            }
        })
    }

    private fun showCounter(model: FreePickupModel) {
        // The early return skips the count, the description and the date, so none of them show
        // while the counter is disabled.
        if (!model.enabled) {
            viewBinding.freeLandingInfo.visibility = View.GONE
            viewBinding.freeLandingWarning.visibility = View.VISIBLE
            viewBinding.freeLandingWarning.setText(R.string.free_landing_disabled)
            return
        }
        viewBinding.freeLandingInfo.visibility = View.VISIBLE
        // The count string receives the current counter first and the number of trips needed
        // second. With counter 3 and trips_count_to_pickup 5, both go in, in that order.
        viewBinding.freeLandingCount.text = getString(R.string.free_landing_count, model.counter, model.trips_count_to_pickup)
        val rule = getString(R.string.free_landing_desc, model.trips_count_to_pickup)
        // With available 0 or less, only the rule is shown. With available 2, a second line with
        // the earned pickups is added.
        viewBinding.freeLandingDesc.text = if (model.available > 0) {
            rule + "\n" + getString(R.string.free_landing_available, model.available)
        } else rule
        // fire_date is in seconds since the epoch; 0 means the counter does not run out.
        if (model.fire_date > 0) {
            // The date uses the app language's locale and the device time zone. Multiplying by
            // 1000L turns seconds into milliseconds as a Long, so an Int seconds value cannot
            // overflow.
            val date = SimpleDateFormat("dd.MM.yyyy", Locale(Language.getCurrentLang(this)))
                .format(Date(model.fire_date * 1000L))
            viewBinding.fireDateText.text = getString(R.string.free_landing_fire_date, date)
            viewBinding.fireDateText.visibility = View.VISIBLE
        } else {
            viewBinding.fireDateText.visibility = View.GONE
        }
        // The enabled path hides the warning explicitly, because showCounter is the only place
        // that shows it.
        viewBinding.freeLandingWarning.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
