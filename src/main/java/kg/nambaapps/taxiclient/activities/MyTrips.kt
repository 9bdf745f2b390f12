package kg.nambaapps.taxiclient.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.PagerAdapter2
import kg.nambaapps.taxiclient.databinding.TabLayoutViewBinding
import kg.nambaapps.taxiclient.views.BaseActivity
import kg.nambaapps.taxiclient.views.HistoryMenuFragment

/**
 * The trips screen of the menu: its pages under tabs, the trip history (HistoryMenuFragment)
 * among them, opened on the history when the "showHistory" extra is true.
 */
class MyTrips : BaseActivity() {

    private lateinit var viewBinding: TabLayoutViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TabLayoutViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.menu_history)

        // The history is the one page the app holds, so the tab row shows only when there are more.
        val pages = arrayListOf(PagerAdapter2.PageItem(HistoryMenuFragment(), getString(R.string.menu_history)))
        viewBinding.viewpager.adapter = PagerAdapter2(supportFragmentManager, pages)
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewpager)
        viewBinding.tabLayout.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        if (intent.getBooleanExtra("showHistory", false)) {
            viewBinding.viewpager.currentItem = HISTORY_PAGE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val HISTORY_PAGE = 0
    }
}
