package kg.nambaapps.taxiclient.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kg.nambaapps.taxiclient.BuildConfig
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityUpdateBinding
import kg.nambaapps.taxiclient.views.BaseActivity

/**
 * Shown by SplashActivity when this version is below the critical one: the app cannot be used
 * until it is updated, so the only way on is the store page.
 */
class UpdateActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setTitle(R.string.update_app)
        viewBinding.updateButton.setOnClickListener { openStore() }
    }

    private fun openStore() {
        try {
            // The store app first; without one, the web store page.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)))
        }
    }
}
