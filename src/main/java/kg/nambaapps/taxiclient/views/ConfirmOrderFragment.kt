/*
 * Shows the order confirmation screen: two address fields tied to the shared order in DataStorage,
 * a list driven by ConfirmOrderVM, and a button that asks the view model to create the order. Each
 * edit writes straight back into DataStorage.instance.orderModel, and an edit that differs from
 * the stored value clears that address's map marker and stored point. Focus changes record the
 * active field in orderModel.focus and recolour the two rows, the dot and the connecting line. The
 * view model is built at the end of onViewCreated and calls back through ConfirmOrderInterface to
 * open tariffs, payments or the comment dialog, or to show a price estimate. onResume reloads the
 * fields and pings the view model after a delay, while onPause hands it the current text.
 */
package kg.nambaapps.taxiclient.views

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.afollestad.materialdialogs.MaterialDialog
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentNewConfirmOrderBinding
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.utils.hideKeyboard
import kg.nambaapps.taxiclient.viewmodels.ConfirmOrderVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.ConfirmOrderInterface

class ConfirmOrderFragment : BaseFragment(R.layout.fragment_new_confirm_order),
    View.OnFocusChangeListener, ConfirmOrderInterface {

    companion object {
        fun newInstance(): ConfirmOrderFragment = ConfirmOrderFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading viewBinding outside that window
     * throws.
     */
    private var _viewBinding: FragmentNewConfirmOrderBinding? = null
    private val viewBinding: FragmentNewConfirmOrderBinding
        get() = _viewBinding!!

    /**
     * Null if no activity is attached at onCreate; a host of any other type makes the cast throw.
     */
    var mainActivity: MainActivity? = null
    /**
     * Built only at the end of onViewCreated, so every use goes through a safe call.
     */
    var vm: ConfirmOrderVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        sharedElementEnterTransition = TransitionSet()
                .addTransition(Fade())
                .addTransition(ChangeBounds())
        // Together with the shared-element set above, shared views animate their bounds and fade
        // while the rest of the screen fades in and out.
        enterTransition = Fade(Fade.IN)
        reenterTransition = Fade(Fade.IN)
        returnTransition = Fade(Fade.OUT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _viewBinding = FragmentNewConfirmOrderBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.itemNextButtonParent.itemNextButtonText.text = "Вызвать такси"

        // Stops the list from passing nested scroll events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(viewBinding.recyclerView, false)
        // These names must match the shared elements that showTariffs passes to addFragment, or
        // the shared transition has nothing to pair.
        ViewCompat.setTransitionName(
            viewBinding.itemAddressesParent.itemAddresses,
            getString(R.string.item_addresses)
        )
        ViewCompat.setTransitionName(
            viewBinding.itemNextButtonParent.itemNextButton,
            getString(R.string.item_next_button)
        )

        viewBinding.itemAddressesParent.firstAddressProgress.visibility =
            View.GONE
        viewBinding.itemAddressesParent.secondAddressProgress.visibility =
            View.GONE
        // Filled before the watchers are attached, so this first setText neither clears markers
        // nor rewrites the order.
        viewBinding.itemAddressesParent.firstAddress.setText(DataStorage.instance.orderModel.address)
        viewBinding.itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        viewBinding.itemAddressesParent.firstAddress.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    Log.d(javaClass.simpleName, "onTextChanged $charSequence")
                    // Example: stored address "A", field becomes "AB", so the marker is removed
                    // and start_lat/start_lng are set to 0f, then the address becomes "AB".
                    // Setting identical text, as onResume does, keeps the coordinates.
                    if (charSequence.toString() != DataStorage.instance.orderModel.address) {
                        DataStorage.instance.removeAddressMarker()
                        DataStorage.instance.orderModel.start_lat = 0f
                        DataStorage.instance.orderModel.start_lng = 0f
                    }
                    // Written on every change, so the stored address always mirrors the field.
                    DataStorage.instance.orderModel.address = charSequence.toString()
                }

                override fun afterTextChanged(editable: Editable) {}
            }
        )
        viewBinding.itemAddressesParent.secondAddress.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    // Logged on every text change in the destination field, not just when it gains
                    // focus.
                    TrackerAnalytics.analytics(mainActivity, "secondAddress")
                    // A changed destination drops its map marker and point; unchanged text leaves
                    // everything as is.
                    if (charSequence.toString() != DataStorage.instance.orderModel.destination) {
                        DataStorage.instance.removeDestinationMarker()
                        DataStorage.instance.destinationForTripEsimate = null
                    }
                    // Mirrors the field text whether or not it changed.
                    DataStorage.instance.orderModel.destination = charSequence.toString()
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.GONE
        // A grey dot and a hidden line appear only when the pickup field is active (focus 0) and
        // no destination is stored. In every other case the blue dot and the visible line are
        // shown, the same rule onFocusChange applies.
        if (DataStorage.instance.orderModel.focus == 0 && DataStorage.instance.orderModel.destination.isEmpty()) {
            viewBinding.itemAddressesParent.line.visibility = View.INVISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)
        } else {
            viewBinding.itemAddressesParent.line.visibility = View.VISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
        }
        // The fragment itself listens to both fields; onFocusChange tells them apart by identity.
        viewBinding.itemAddressesParent.firstAddress.apply {
            onFocusChangeListener = this@ConfirmOrderFragment
        }
        viewBinding.itemAddressesParent.secondAddress.apply {
            onFocusChangeListener = this@ConfirmOrderFragment
        }

        viewBinding.itemNextButtonParent.itemNextButton.setOnClickListener {
            vm?.createOrder()
        }

        viewBinding.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            mainActivity,
            R.anim.layout_animation_from_bottom
        )
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once when a drag starts, not on fling or settle, and hides the soft
                // keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    this@ConfirmOrderFragment.hideKeyboard()
                }
            }
        })
        // The view model gets the activity, the list, a new layout manager and this fragment as
        // its callback target.
        vm = ConfirmOrderVM(
            mainActivity,
            viewBinding.recyclerView,
            LinearLayoutManager(mainActivity),
            this
        )
    }

    override fun onResume() {
        super.onResume()
        // The watchers see text equal to the stored values, so markers and coordinates survive
        // this reload.
        viewBinding.itemAddressesParent.firstAddress.setText(DataStorage.instance.orderModel.address)
        viewBinding.itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        // Delay is the long animation duration plus 200 ms; a resource value of 500 gives 700 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            vm?.onResume()
        }, resources.getInteger(R.integer.animation_duration_long) + 200L)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
        // Called after the keyboard is hidden, with the text the fields hold at that moment.
        vm?.onPause(
            viewBinding.itemAddressesParent.firstAddress.text.toString(),
            viewBinding.itemAddressesParent.secondAddress.text.toString()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, viewBinding throws, which is why showEstimatePrice checks _viewBinding
        // first.
        _viewBinding = null
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Losing focus is ignored; the field that gains focus does all the recolouring.
        if (hasFocus) {
            if (v === viewBinding.itemAddressesParent.firstAddress) {
                DataStorage.instance.orderModel.focus = 0
                if (DataStorage.instance.orderModel.destination.isEmpty()) {
                    viewBinding.itemAddressesParent.line.visibility = View.INVISIBLE
                    viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)
                } else {
                    viewBinding.itemAddressesParent.line.visibility = View.VISIBLE
                    viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
                }
                makeFirstAddressActive()
            } else {
                TrackerAnalytics.analytics(requireActivity(), "secondAddress")
                DataStorage.instance.orderModel.focus = 1
                viewBinding.itemAddressesParent.line.visibility = View.VISIBLE
                viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
                makeSecondAddressActive()
            }
        }
    }

    override fun showTariffs() {
        // Does nothing without a host activity.
        if (mainActivity != null) {
            val fragment = TariffsFragment.newInstance(1) as BaseFragment
            val elements = listOf(
                viewBinding.itemAddressesParent.itemAddresses,
                viewBinding.itemNextButtonParent.itemNextButton
            )
            // The address block and button become shared elements, paired by the transition names
            // set in onViewCreated.
            mainActivity!!.addFragment(fragment, "create_order", *elements.toTypedArray())
        }
    }

    override fun showPayments() {
        mainActivity?.startActivity(Intent(mainActivity, PaymentTypesActivity::class.java))
    }

    override fun showComment() {
        val context = context ?: return
        // The dialog is prefilled with the stored comment.
        MaterialDialog.Builder(context)
            .title(R.string.comment)
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(
                getString(R.string.add_comment), DataStorage.instance.orderModel.comment
            ) { dialog: MaterialDialog?, input: CharSequence? ->
                DataStorage.instance.orderModel.comment = input.toString()
                // After a submit the stored comment is replaced and the view model refreshes at
                // once, without onResume's delay.
                vm?.onResume()
            }.show()
    }

    override fun showEstimatePrice(value: String?) {
        // An estimate that comes after the view is gone has nothing to show on.
        if (_viewBinding == null) return
        // Null hides the line; any string is shown after the fixed prefix, so "150" displays as
        // "…~150".
        if (value == null) {
            viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.GONE
        } else {
            viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.VISIBLE
            viewBinding.itemNextButtonParent.itemNextButtonDescription.text =
                "Предварительная стоимость поездки ~$value"
        }
    }

    private fun makeFirstAddressActive() {
        // The active row gets selectedAddressColor and the other turns white; context!! throws if
        // the fragment is detached.
        viewBinding.itemAddressesParent.firstAddressLayout.setBackgroundColor(
            ContextCompat.getColor(
                context!!, R.color.selectedAddressColor
            )
        )
        viewBinding.itemAddressesParent.secondAddressLayout.setBackgroundColor(Color.WHITE)
    }

    private fun makeSecondAddressActive() {
        viewBinding.itemAddressesParent.firstAddressLayout.setBackgroundColor(Color.WHITE)
        viewBinding.itemAddressesParent.secondAddressLayout.setBackgroundColor(
            ContextCompat.getColor(
                context!!, R.color.selectedAddressColor
            )
        )
    }

}
