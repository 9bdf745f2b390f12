package kg.nambaapps.taxiclient.activities

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import kg.nambaapps.taxiclient.databinding.ActivityWebviewBinding
import kg.nambaapps.taxiclient.views.BaseActivity

/**
 * Shows the page of the "url" extra under the "title" extra (the public offer, from
 * RegistrationActivity).
 */
class WebViewActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title")

        // Links open in this view rather than in a browser.
        viewBinding.webView.webViewClient = WebViewClient()
        viewBinding.webView.settings.javaScriptEnabled = true
        intent.getStringExtra("url")?.let { viewBinding.webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
