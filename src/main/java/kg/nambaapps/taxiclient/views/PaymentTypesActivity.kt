/*
 * Lets the user pick a payment type for the order held in DataStorage.orderModel, choosing from
 * its tariff's payment types. Corporate types first ask for a four-digit numeric code, while any
 * other type clears the stored code. The chosen type is stored as selectedPayment, the listener on
 * ApiClient is notified if one is set, and the screen closes. Without an order or tariff the
 * screen closes at once.
 */
package kg.nambaapps.taxiclient.views

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.PaymentTypesAdapter
import kg.nambaapps.taxiclient.databinding.ActivityPaymentTypesBinding
import kg.nambaapps.taxiclient.models.PaymentModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics

class PaymentTypesActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityPaymentTypesBinding

    /**
     * Assigned in onCreate only when an order and tariff exist; the item click listener reads it,
     * so it is set before any click can happen.
     */
    lateinit var paymentTypesAdapter: PaymentTypesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPaymentTypesBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.payment_type)
        // Without an order or tariff there is nothing to choose from, so the screen closes before
        // the list is built.
        if (DataStorage.instance.orderModel == null || DataStorage.instance.orderModel.tariff == null) {
            finish()
        } else {
            // A null paymentTypes list becomes an empty list, so the screen shows no options
            // rather than crashing.
            viewBinding.paymentTypeList.adapter = PaymentTypesAdapter(this, DataStorage.instance.orderModel.tariff?.paymentTypes ?: ArrayList()).also {
                paymentTypesAdapter = it
            }
            viewBinding.paymentTypeList.setOnItemClickListener { parent, view, position, id ->
                val payment = paymentTypesAdapter.getItem(position)
                if (payment.isCorporate) {
                    // The dialog accepts digits only and exactly four characters, and it is
                    // prefilled with the order's current corporate code.
                    MaterialDialog.Builder(this)
                        .title(R.string.enter_corporate_code)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(4,4)
                        .input(getString(R.string.enter_code), DataStorage.instance.orderModel.corporateCode,
                            object: MaterialDialog.InputCallback {
                                override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                                    DataStorage.instance.orderModel.corporateCode = input.toString()
                                    // The payment is selected only after a code is entered;
                                    // dismissing the dialog leaves the previous selection
                                    // unchanged.
                                    paymentSelected(payment)
                                }
                            })
                        .show()
                } else {
                    // Clearing the code stops an earlier corporate code from staying on an order
                    // that now uses a non-corporate payment.
                    DataStorage.instance.orderModel.corporateCode = ""
                    paymentSelected(payment)
                }
            }
        }
    }

    private fun paymentSelected(paymentType: PaymentModel) {
        DataStorage.instance.orderModel.selectedPayment = paymentType
        // The listener is optional, and it is notified before finish so it sees the new
        // selectedPayment.
        if (ApiClient.get().paymentTypeSelectInterface != null) {
            ApiClient.get().paymentTypeSelectInterface.paymentSelected()
        }
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the screen but still passes the event on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, this.javaClass.simpleName)
        super.onStart()
    }
}
