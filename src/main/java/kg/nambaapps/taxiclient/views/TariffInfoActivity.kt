/*
 * Shows fare details for one tariff, taken from the launching intent built by newInstance or else
 * from the stored order; the activity closes if neither has one. It requests the fare from the API
 * and renders the returned HTML fragment inside a fixed styled page in a WebView, falling back to
 * the no-server or no-internet handlers. A button opens the chat and is hidden when chat is
 * disabled.
 */
package kg.nambaapps.taxiclient.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import java.io.Serializable

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityInfoTariffBinding
import kg.nambaapps.taxiclient.models.NewTariffModel
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TariffInfoActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityInfoTariffBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityInfoTariffBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        if (!Config.isChatEnabled()) {
            // INVISIBLE rather than GONE keeps the button's space in the layout; its click
            // listener is still attached below.
            viewBinding.infoTariffOkk.visibility = View.INVISIBLE
        }

        BitmapUtil.setRippleBackground(viewBinding.infoTariffOkk, R.drawable.ripple_background_green, R.drawable.selector_background_green)

        viewBinding.infoTariffOkk.setOnClickListener {
            startActivity(Intent(this, ChatActivity::class.java))
        }

        // A missing extra, or one of another type, gives null, which then falls back to the tariff
        // of the order held in DataStorage.
        val tariffTypeModel: TariffTypeModel?  =
            intent?.extras?.getSerializable(TARIFF).let { serializable ->
                if (serializable is TariffTypeModel) {
                    serializable
                } else {
                    null
                }
            } ?: DataStorage.instance.orderModel?.tariff

        // Without a tariff there is no id to request, so the screen closes before any action bar
        // setup or network call.
        if (tariffTypeModel == null) {
            finish()
            return
        }

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            // A null tariff name puts an empty string into the title format instead of the text
            // null.
            it.title = getString(R.string.info_tariff_name, tariffTypeModel.name ?: "")
        }

        ApiClient.get().getFare(tariffTypeModel.id, object : Callback<NewTariffModel> {
            override fun onResponse(call: Call<NewTariffModel>, response: Response<NewTariffModel>) {
                // Only an HTTP success whose body has success true is rendered; a non-2xx code, an
                // empty body or success false all reach showNoServerConnection.
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            viewBinding.infoTariffWebview.loadDataWithBaseURL(
                                "fake-url",
                                CSS_CODE.format(response.body()!!.fareInfo),
                                "text/html; charset=UTF-8",
                                "UTF-8",
                                null
                            )
                            return
                        }
                    }
                }
                showNoServerConnection()
            }

            override fun onFailure(call: Call<NewTariffModel>, t: Throwable) {
                // Transport failures such as no connection or a timeout are reported as missing
                // internet.
                showNoInternet()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            Log.d("_____________)", "finish")
        }
        // finish runs for every menu item, not only the home arrow; the check above only logs.
        finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // Each time the screen starts, its class name is sent to TrackerAnalytics before
        // super.onStart.
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    companion object {
        private const val TARIFF = "tariff"
        private val CSS_CODE = "<html><head> <meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <style>body{ margin: 0px; padding: 0px; }main{ margin: 0 auto; font-family: Roboto, sans-serif;}h1{ line-height: 1.4; font-size: 20px; font-weight: 500; letter-spacing: normal; }li{ font-size: 14px; font-weight: normal; line-height: 1.46; padding-bottom: 6px; letter-spacing: -0.4px;color: #4a4a4a;}li ul{ list-style-position: outside;padding-left: 0;}li ul li{ list-style: none; font-size: 12px; font-weight: normal; line-height: 1.33; letter-spacing: -0.3px; color: #9b9b9b;}hr { height: 1px; border: 0; border-top: 1px solid #d8d8db;}</style></head><body>%s</body></html>"

        /**
         * The tariff is stored as a Serializable extra under TARIFF, the same key onCreate reads
         * back.
         */
        fun newInstance(context: Context, tariff: TariffTypeModel): Intent {
            return Intent(context, TariffInfoActivity::class.java).putExtra(
                TARIFF,
                tariff as Serializable
            )
        }
    }
}
