/*
 * Shows one booking-history entry, passed in the launching intent, and lets the user delete it.
 * onCreate builds two blocking progress dialogs and reads the serialized BookingHistoryModel
 * stored under "data". It then gives that model, the recycler view and this activity (as the
 * HistoryDetailInterface callback target) to HistoryDetailVM. The delete menu item hands off to
 * vm.delete(), and the interface methods below toggle the dialogs, confirm deletion and close the
 * screen.
 */
package kg.nambaapps.taxiclient.views

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.BookingHistoryModel
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.viewmodels.HistoryDetailVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.HistoryDetailInterface

class HistoryDetailActivity : BaseActivity(), HistoryDetailInterface {

    lateinit var vm: HistoryDetailVM
    lateinit var recyclerView: RecyclerView
    lateinit var pd: ProgressDialog
    lateinit var deletePd: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.history_details)
        recyclerView = findViewById(R.id.recyclerView)

        pd = ProgressDialog(this)
        pd.setMessage(getString(R.string.splash_info))
        // Not cancellable, so a back press cannot hide the dialog while loading; deletePd below is
        // set up the same way.
        pd.setCancelable(false)

        deletePd = ProgressDialog(this)
        deletePd.setMessage(getString(R.string.delete_history))
        deletePd.setCancelable(false)

        var hdi: HistoryDetailInterface = this
        // The cast throws if the extra is missing or of another type, so callers must put a
        // BookingHistoryModel under "data".
        var model: BookingHistoryModel = intent.getSerializableExtra("data") as BookingHistoryModel

        vm = HistoryDetailVM(hdi, model, this, recyclerView)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.item_history_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.delete_item_history -> {
                vm.delete()
            }
        }
        // Every item, handled or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }


    override fun setProgressVisible(visible: Boolean) {
        // The isShowing checks make repeated calls harmless: show is skipped when already visible
        // and dismiss when already hidden.
        if (visible && !pd.isShowing)
            pd.show()
        else if (!visible && pd.isShowing)
            pd.dismiss()
    }

    override fun setDeleteProgressVisible(visible: Boolean) {
        if (visible && !deletePd.isShowing)
            deletePd.show()
        else if (!visible && deletePd.isShowing)
            deletePd.dismiss()
    }

    override fun alertFromDelete() {
        showSimpleAlert(R.string.delete_order, R.string.delete_order_message, R.string.no, R.string.yes) { _, _ ->
            vm.postDelete()
        }
    }

    override fun onSuccessDelete() {
        // This label marks a deletion from the detail screen, unlike the swipe label used in
        // HistoryMenuFragment.
        TrackerAnalytics.sendAction(this, "Delete Trip from History (inside)")
        finish()
    }

}
