/*
 * A screen that hosts the saved-addresses layout and records which page opened it. fromPage starts
 * as FROM_MY_ADDRESSES and is replaced by the FROM_PAGE_TO_FAVORITES_KEY extra when that extra is
 * present. If up navigation is not handled, the activity finishes itself.
 */
package kg.nambaapps.taxiclient.views.myAddresses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kg.nambaapps.taxiclient.databinding.ActivityMyAddressesBinding

class MyAddressesActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityMyAddressesBinding

    companion object {
        const val FROM_PAGE_TO_FAVORITES_KEY = "FROM_PAGE_TO_FAVORITES_KEY"

        const val FROM_MY_ADDRESSES = "FROM_MY_ADDRESSES"
        const val FROM_SEARCH_ADDRESS = "FROM_SEARCH_ADDRESS"

        const val ACTIVITY_REQUEST_CODE = 1001
    }

    var fromPage = FROM_MY_ADDRESSES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMyAddressesBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // With no extras at all, the default is kept.
        intent.extras?.let { bundle ->
            if (bundle.containsKey(FROM_PAGE_TO_FAVORITES_KEY))
                // getString returns the default both when the key is missing and when its value is
                // null, so fromPage never becomes null.
                fromPage = bundle.getString(FROM_PAGE_TO_FAVORITES_KEY, FROM_MY_ADDRESSES)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val result = super.onSupportNavigateUp()
        // When super reports that the navigation was not handled, the screen closes itself, but
        // false is still returned.
        if (!result) {
            finish()
        }
        return result
    }
}
