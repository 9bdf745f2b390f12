/*
 * Shows the outcome of a bonus activation and reports it back to the caller. newInstance packs the
 * response's success flag and message into extras under private keys, so it is the only way to
 * build a launch intent this screen can read. onCreate reads them and picks the success or failure
 * layout. The finish button returns RESULT_SUCCESS or RESULT_FAILURE as the result code and closes
 * the screen.
 */
package kg.nambaapps.taxiclient.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityBonusActivationResultBinding
import kg.nambaapps.taxiclient.models.BaseResponseModel

class BonusActivationResultActivity : BaseActivity() {

    companion object {
        /**
         * BonusActivationActivity uses these values as launch request codes, and this screen
         * returns them as result codes.
         */
        @JvmField
        val RESULT_SUCCESS = 1

        @JvmField
        val RESULT_FAILURE = 0

        private val ACTIVATION_RESULT_SUCCESS = "ACTIVATION_RESULT_SUCCESS"
        private val ACTIVATION_RESULT_MESSAGE = "ACTIVATION_RESULT_MESSAGE"
        fun newInstance(context: Context, activationResult: BaseResponseModel): Intent {
            return Intent(context, BonusActivationResultActivity::class.java).apply {
                putExtra(ACTIVATION_RESULT_SUCCESS, activationResult.success)
                putExtra(ACTIVATION_RESULT_MESSAGE, activationResult.message)
            }
        }
    }

    /**
     * Kept as a field because the finish button's listener reads it after onCreate returns.
     */
    private var activationResultSuccess: Boolean = false
    private lateinit var viewBinding: ActivityBonusActivationResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityBonusActivationResultBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar()

        // extras!! throws if the activity is started without extras; a missing key falls back to
        // false and an empty message.
        activationResultSuccess = intent.extras!!.getBoolean(ACTIVATION_RESULT_SUCCESS, false)
        val message = intent.extras!!.getString(ACTIVATION_RESULT_MESSAGE, "")
        if (activationResultSuccess) {
            setupSuccessUI(message)
        } else {
            setupFailureUI(message)
        }

        viewBinding.finishButton.setOnClickListener {
            val result = if (activationResultSuccess) RESULT_SUCCESS else RESULT_FAILURE
            Log.d(javaClass.simpleName, "activationResultSuccess: $activationResultSuccess, result: $result")
            setResult(result)
            finish()
        }
    }

    private fun setSupportActionBar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setTitle(R.string.bonus_activation)
    }

    /**
     * On success the response message becomes the title, the detail line is hidden and the button
     * offers to order a cab.
     */
    private fun setupSuccessUI(message: String) {
        viewBinding.resultImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bonus_success))
        viewBinding.resultTitle.text = message
        viewBinding.resultTitle.setTextColor(ContextCompat.getColor(this, R.color.bonusActivationSuccessColor))

        viewBinding.resultDetail.visibility = View.GONE

        viewBinding.finishButton.text = getString(R.string.order_cab)
    }

    /**
     * On failure the title is a fixed error string, the response message moves to the detail line,
     * and the button invites another try.
     */
    private fun setupFailureUI(message: String) {
        viewBinding.resultImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bonus_failure))
        viewBinding.resultTitle.text = getString(R.string.bonus_activation_error)
        viewBinding.resultDetail.text = message

        viewBinding.finishButton.text = getString(R.string.try_again)
    }
}
