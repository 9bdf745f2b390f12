/*
 * Screen where a user types or picks a bonus code to activate. onCreate wires the view binding,
 * list adapter, view model and progress dialog, then asks the view model for the user's bonuses.
 * The view model reports back through the BonusActivationInterface methods here. A code reaches
 * vm.activateBonus from the text field (button or keyboard Done, both gated on BONUS_LENGTH) or
 * from a tapped list item. The outcome opens BonusActivationResultActivity.
 */
package kg.nambaapps.taxiclient.views

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.BonusActivationAdapter
import kg.nambaapps.taxiclient.databinding.ActivityActivateBonusBinding
import kg.nambaapps.taxiclient.models.BaseResponseModel
import kg.nambaapps.taxiclient.models.BonusModel
import kg.nambaapps.taxiclient.viewmodels.BonusActivationVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.BonusActivationInterface
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class BonusActivationActivity : BaseActivity(), BonusActivationInterface, BonusActivationAdapter.ClickListener {

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, BonusActivationActivity::class.java)
        }

        @JvmField
        val BONUS_LENGTH = 8
    }

    private lateinit var viewBinding: ActivityActivateBonusBinding
    lateinit var vm: BonusActivationVM
    lateinit var adapter: BonusActivationAdapter
    lateinit var pd: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityActivateBonusBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar()

        // This activity is the adapter's ClickListener, so taps on a listed bonus land in
        // onClickItem.
        adapter = BonusActivationAdapter(this)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter

        vm = BonusActivationVM(this)
        pd = ProgressDialog(this)

        // The list starts hidden and appears only through setBonusesViewContainerVisibility(true),
        // such as from the keyboard listener below once the keyboard closes and the adapter holds
        // items.
        setBonusesViewContainerVisibility(false)
        vm.getUserBonuses()

        viewBinding.activateButton.setOnClickListener {
            activateBonus()
        }

        viewBinding.bonusEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setActivateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Done goes through the same length check as the button; returning true consumes the
        // action, false leaves other actions to default handling.
        viewBinding.bonusEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activateBonus()
                true
            } else {
                false
            }
        }

        // The bonus list is hidden while the keyboard is open or the list is empty
        KeyboardVisibilityEvent.setEventListener(this) { isKeyboardOpen ->
            setBonusesViewContainerVisibility(!isKeyboardOpen && (adapter.itemCount != 0))
        }
    }

    private fun setSupportActionBar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setTitle(R.string.bonus_enter)
    }

    /**
     * Example: 7 raw characters give alpha 0.6 and a disabled button, 8 give full opacity and
     * enable it, 9 disable it again.
     */
    private fun setActivateButtonState() {
        val length = viewBinding.bonusEditText.rawText.length
        if (length == BONUS_LENGTH) {
            viewBinding.activateButton.alpha = 1.0f
            viewBinding.activateButton.isEnabled = true
        } else {
            viewBinding.activateButton.alpha = 0.6f
            viewBinding.activateButton.isEnabled = false
        }
    }

    /**
     * The length is checked again because the keyboard Done path does not pass through the
     * disabled button; any other length is ignored without feedback.
     */
    private fun activateBonus() {
        val length = viewBinding.bonusEditText.rawText.length
        if (length == BONUS_LENGTH) {
            Log.d(viewBinding::class.java.simpleName, "Length: ${viewBinding.bonusEditText.rawText}")
            val bonusCode = viewBinding.bonusEditText.rawText
            vm.activateBonus(bonusCode)
        }
    }

    /**
     * Posted to the UI thread so the view model can deliver items from any thread.
     */
    override fun showUserBonuses(items: List<BonusModel>) {
        runOnUiThread {
            adapter.setItems(items)
        }
    }

    /**
     * The request code carries the outcome: 1 (RESULT_SUCCESS) for a successful activation, 0
     * (RESULT_FAILURE) otherwise.
     */
    override fun onBonusActivation(activationResult: BaseResponseModel) {
        startActivityForResult(BonusActivationResultActivity.newInstance(this, activationResult), if (activationResult.success) BonusActivationResultActivity.RESULT_SUCCESS else BonusActivationResultActivity.RESULT_FAILURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(javaClass.simpleName, "requestCode: $requestCode")
        // This tests the request code chosen at launch, not the returned result code, so after a
        // success screen this activity closes however that screen was left, including Back; after
        // a failure the user stays here to retry.
        if (requestCode == BonusActivationResultActivity.RESULT_SUCCESS) {
            finish()
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        // The isShowing checks keep repeated calls with the same value from showing or dismissing
        // twice.
        if (visible && !pd.isShowing()) {
            pd.show()
        } else if (!visible && pd.isShowing()) {
            pd.dismiss()
        }
    }

    override fun setBonusesViewContainerVisibility(isVisible: Boolean) {
        runOnUiThread {
            if (isVisible) {
                viewBinding.bonusesViewContainer.visibility = View.VISIBLE
            } else {
                viewBinding.bonusesViewContainer.visibility = View.GONE
            }
        }
    }

    /**
     * A listed bonus is activated with its code directly, skipping the length check used for typed
     * input.
     */
    override fun onClickItem(bonus: BonusModel) {
        Log.d(BonusActivationAdapter::class.java.simpleName, "bonus code: ${bonus.code}")
        vm.activateBonus(bonus.code)
    }
}
