/*
 * Runs the onboarding tour in a ViewPager of TourAdapter pages, with a page indicator bound to the
 * same pager. On create it stores in shared preferences that the tour has been shown. It then
 * registers itself as the page listener, which keeps the skip flag and the button label in step.
 * The button always finishes the activity and logs a Skip Tour action only while skip is true. The
 * listener is removed in onDestroy.
 */
package kg.nambaapps.taxiclient.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.TourAdapter
import kg.nambaapps.taxiclient.databinding.ActivityTourBinding
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics

class TourActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private lateinit var viewBinding: ActivityTourBinding

    /**
     * True on every page but the last, so finishing from the last page is not counted as a skip.
     */
    var skip = true

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        viewBinding = ActivityTourBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The flag is written as soon as the screen opens, so it is stored even if the user leaves
        // on the first page.
        DataStorage.instance.sharedPreferences.edit()
            .putBoolean("TourHasShown", true)
            .apply()

        viewBinding.viewpager.adapter = TourAdapter(supportFragmentManager)
        // Keeps one neighbouring page on each side alive, so an adjacent video page is already
        // created when swiped to.
        viewBinding.viewpager.offscreenPageLimit = 1
        viewBinding.indicator.setViewPager(viewBinding.viewpager)
        viewBinding.indicator.dataSetObserver
        viewBinding.viewpager.addOnPageChangeListener(this)

        viewBinding.button.setOnClickListener {
            if (skip) TrackerAnalytics.sendAction(applicationContext, "Skip Tour")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.viewpager.removeOnPageChangeListener(this)
    }

    override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPx: Int) {
        if (viewBinding.viewpager.adapter != null) {
            // Example: with 4 pages, positions 0 to 2 give skip true and the skip label, and
            // position 3 gives skip false and done.
            skip = pos != viewBinding.viewpager.adapter!!.count - 1
            if (pos == viewBinding.viewpager.adapter!!.count - 1) {
                viewBinding.button.setText(R.string.done)
            } else {
                viewBinding.button.setText(R.string.skip)
            }
        }
    }

    override fun onPageSelected(pos: Int) {
        if (viewBinding.viewpager.adapter != null) {
            // Repeats the scroll logic so a page that is selected without a drag also updates the
            // flag and the label.
            skip = pos != viewBinding.viewpager.adapter!!.count - 1
            if (pos == viewBinding.viewpager.adapter!!.count - 1) {
                viewBinding.button.setText(R.string.done)
            } else {
                viewBinding.button.setText(R.string.skip)
            }
        }
    }

    override fun onPageScrollStateChanged(i: Int) {}

    companion object {
        var REQUEST_CODE = 13
        fun newInstance(context: Context): Intent {
            return Intent(context, TourActivity::class.java)
        }
    }
}
