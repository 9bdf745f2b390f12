/*
 * Shows the wallet screen: a vertical list whose adapter is built by WalletVM, a pull-to-refresh
 * control, and loading of the balance. The view model is given this activity when it is
 * constructed. The activity implements WalletInterface, whose setters switch the swipe control on
 * or off and show or hide its spinner. The balance is requested in onCreate, on each
 * pull-to-refresh, and again when the Demir top-up screen returns RESULT_OK. Taps on wallet items
 * either open another screen or show a dialog with the user's personal account, which is built
 * from the stored mobile number.
 */
package kg.nambaapps.taxiclient.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.activities.DemirPrepareActivity
import kg.nambaapps.taxiclient.activities.Language
import kg.nambaapps.taxiclient.activities.PaymentInfoActivity
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.viewmodels.WalletVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.WalletInterface

class WalletActivity : BaseActivity(), OnItemClickListener, WalletInterface {

    /**
     * This is created while the activity is constructed, before onCreate. The views that the
     * WalletInterface methods act on only exist after setupUI has run.
     */
    private val viewModel = WalletVM(this)
    /**
     * This and swipeToRefresh are assigned in setupUI. Reading either one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var swipeToRefresh: SwipeRefreshLayout


    companion object {
        var REQUEST_CODE: Int = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setTitle(R.string.wallet)
        }

        TrackerAnalytics.analytics(this, javaClass.simpleName)
        setupUI()
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewModel.setupAdapter(recyclerView, manager, Language.getCurrentLang(this), this)
        viewModel.getBalance()
    }

    private fun setupUI() {
        recyclerView = findViewById(R.id.activity_wallet)
        swipeToRefresh = findViewById(R.id.swipeToRefresh)
        swipeToRefresh.setOnRefreshListener { viewModel.getBalance() }
    }

    /**
     * Called through WalletInterface. It touches swipeToRefresh, so it depends on setupUI having
     * run.
     */
    override fun setSwipeToRefreshEnabled(isEnabled: Boolean) {
        swipeToRefresh.isEnabled = isEnabled
    }

    override fun setSwipeToRefreshRefreshing(isRefreshing: Boolean) {
        swipeToRefresh.isRefreshing = isRefreshing
    }

    override fun setProgressVisible(isVisible: Boolean) {
    }

    private fun showQuickpayAlert() {
        // The account is "0" followed by the stored mobile number, so "555123456" gives
        // "0555123456". All three alerts share this shape and tag and differ only in their
        // description text.
        PersonalAccountDialog.newInstance().setPersonalAccount("0" + DataStorage.instance.mobile)
                .setDescription_2(getString(R.string.quickpay_payment_description))
                .show(supportFragmentManager, "PersonalAccount")
    }

    private fun showPay24Alert() {
        PersonalAccountDialog.newInstance().setPersonalAccount("0" + DataStorage.instance.mobile)
                .setDescription_2(getString(R.string.pay24_payment_description))
                .show(supportFragmentManager, "PersonalAccount")
    }

    private fun showUMAIAlert() {
        PersonalAccountDialog.newInstance().setPersonalAccount("0" + DataStorage.instance.mobile)
                .setDescription_2(getString(R.string.umai_payment_description))
                .show(supportFragmentManager, "PersonalAccount")
    }

    /**
     * The value is compared against view ids rather than list positions. An id that matches no
     * branch does nothing.
     */
    override fun onClickIn(pos: Int) {
        when(pos) {
            // This is started for a result so that onActivityResult can reload the balance
            // afterwards.
            R.id.wallet_demir -> startActivityForResult(Intent(this, DemirPrepareActivity::class.java), DemirPrepareActivity.REQUEST_CODE)
            R.id.wallet_faq -> startActivity(Intent(this, PaymentInfoActivity::class.java).putExtra("position", -1))
            R.id.wallet_pay24 -> showPay24Alert()
            R.id.wallet_quickpay -> showQuickpayAlert()
            R.id.wallet_umai -> showUMAIAlert()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home button enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a Demir result with RESULT_OK triggers a reload. A cancelled top-up leaves the
        // shown balance as it was.
        if (requestCode == DemirPrepareActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK)
            viewModel.getBalance()
    }

}
