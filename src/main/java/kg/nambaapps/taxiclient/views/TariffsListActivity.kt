/*
 * Shows the list of tariffs. onCreate inflates the layout, sets an up button and title on the
 * action bar, then builds TariffsVM around the recycler view and calls loadData. The activity is
 * passed to the view model in three argument positions beside the recycler view.
 * setProgressVisible shows or hides the progress bar, and both tariff click callbacks open
 * TariffInfoActivity for the chosen model.
 */
package kg.nambaapps.taxiclient.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.databinding.ActivityNewTariffBinding
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.viewmodels.TariffsVM

class TariffsListActivity : BaseActivity(), NewTariffAdapter.CallBack {

    private lateinit var viewBinding: ActivityNewTariffBinding

    lateinit var vm: TariffsVM

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        viewBinding = ActivityNewTariffBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        //Tell the action bar to display up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        //allow to click on components in the toolbar
        supportActionBar?.setHomeButtonEnabled(true)

        supportActionBar?.setTitle(R.string.tarrifs)

        // vm is lateinit, so nothing may read it before this assignment runs in onCreate.
        vm = TariffsVM(
            this,
            viewBinding.recyclerView,
            this,
            this)
        // The load starts only after the binding and action bar are ready, so the progress bar and
        // recycler view already exist.
        vm.loadData()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        viewBinding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A click on the item and a click on its info both open the same detail screen.
     */
    override fun onTariffItemClick(tariffTypeModel: TariffTypeModel) {
        startActivity(TariffInfoActivity.newInstance(this, tariffTypeModel))
    }

    override fun onTariffInfoClick(tariffTypeModel: TariffTypeModel) {
        startActivity(TariffInfoActivity.newInstance(this, tariffTypeModel))
    }

    override fun onInfoImageClick() {
        //nothing to do here for now
    }

    override fun onStart() {
        // The screen is logged under its runtime class name. Because onStart and onResume both
        // log, a fresh launch records it twice.
        TrackerAnalytics.analytics(this, this.javaClass.simpleName)
        super.onStart()
    }

    override fun onResume() {
        TrackerAnalytics.analytics(this, this.javaClass.simpleName)
        super.onResume()
    }
    /* When Selected exit the activity*/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }
        // Finishing does not consume the event, so the superclass still receives the item and its
        // result is returned.
        return super.onOptionsItemSelected(item)
    }

}
