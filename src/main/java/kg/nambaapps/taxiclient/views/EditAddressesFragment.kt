/*
 * Lets the user edit a trip's pickup and destination addresses in two text fields and then
 * continue to tariff choice. The order state lives in the shared DataStorage.instance singleton,
 * mostly its orderModel, and every handler here reads and writes it directly. EditAddressesVM is
 * built with this fragment as its EditAddressesInterface, so text changes go to the view model
 * tagged with the field index (0 or 1), and it calls back into fillCurrentAddress, showTariffs,
 * showMap and favoriteSelected. The active field index is saved to orderModel.focus in
 * onDestroyView and restored when the view is created again. In onDestroy, pickup or destination
 * trip data that has no point or no text is removed.
 */
package kg.nambaapps.taxiclient.views

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionSet
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.geojson.Point
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentNewEditAddressesBinding
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.utils.hideKeyboard
import kg.nambaapps.taxiclient.viewmodels.EditAddressesVM
import kg.nambaapps.taxiclient.viewmodels.interfaces.EditAddressesInterface
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressItemDto
import kg.nambaapps.taxiclient.views.redesign.TariffChoiceFragment

/**
 * Implements EditAddressesInterface, so the view model created in onCreate drives navigation and
 * address filling through the overrides below.
 */
class EditAddressesFragment : BaseFragment(R.layout.fragment_new_edit_addresses), EditAddressesInterface {
    private var _viewBinding: FragmentNewEditAddressesBinding? = null
    /**
     * The non-null assertion throws if the binding is read before onCreateView or after
     * onDestroyView has cleared _viewBinding.
     */
    private val viewBinding: FragmentNewEditAddressesBinding
        get() = _viewBinding!!
    /**
     * A null host leaves this null, and then showMap and showTariffs do nothing because they call
     * through it with ?.; a host of another activity type makes the cast in onCreate throw.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Holds FocusFirstAddress (0) or FocusSecondAddress (1). onFocusChange updates it,
     * onDestroyView writes it to orderModel.focus and setupCurrentInputFocus reads it back.
     */
    private var currentInputFocus = 0
    /**
     * These lateinit views are assigned in onViewCreated, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFirstTextInput: TextInputLayout
    lateinit var mSecondTextInput: TextInputLayout
    lateinit var recyclerView: RecyclerView

    lateinit var vm: EditAddressesVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        setupAnimation()
        // The view model gets this fragment as its callback target while no view exists yet, so
        // any callback that reaches viewBinding before onCreateView would throw.
        vm = EditAddressesVM(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentNewEditAddressesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFirstTextInput = view.findViewById(R.id.til_first_address)
        mSecondTextInput = view.findViewById(R.id.til_second_address)
        recyclerView = view.findViewById(R.id.recyclerView)
        // These view-model calls run before setupListeners, so none of this fragment's text
        // watchers or focus listeners are attached while they run.
        vm.getFavoritesAddresses()
        vm.setUpAddresses()
        setupUI()
        setupListeners()
        // Only restores currentInputFocus and the line/dot look. Focus and highlight are applied
        // later by setActiveAddress in onResume.
        setupCurrentInputFocus()
        setupRecyclerView()
        // Turning off the item animator disables RecyclerView change animations before the view
        // model attaches its adapter setup.
        recyclerView.itemAnimator = null
        vm.setupRecycler(recyclerView)
    }

    private fun setupCurrentInputFocus() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        // A non-null redirect-back focus wins over the stored focus. It is not cleared here, so it
        // overrides again on every later view creation.
        if (DataStorage.instance.orderModel.createOrderRedirectBackFocus != null) {
            DataStorage.instance.orderModel.focus = DataStorage.instance.orderModel.createOrderRedirectBackFocus!!
        }
        currentInputFocus = DataStorage.instance.orderModel.focus
        // Example: focus 0 with destination "" hides the connecting line and greys the second dot.
        // Focus 1, or any non-empty destination, shows the line with a blue dot.
        if (currentInputFocus == 0 && DataStorage.instance.orderModel.destination.isEmpty()) {
            itemAddressesParent.line.visibility = View.INVISIBLE
            itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)
        } else {
            itemAddressesParent.line.visibility = View.VISIBLE
            itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
        }
    }

    private fun setupListeners() {
        // Keep any listener already set on the inputs and chain ours after it
        val listenerFirst = mFirstTextInput.editText?.onFocusChangeListener
        mFirstTextInput.editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            listenerFirst?.onFocusChange(v, hasFocus)
            onFocusChange(v, hasFocus)
        }

        val listenerSecond = mSecondTextInput.editText?.onFocusChangeListener
        mSecondTextInput.editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            listenerSecond?.onFocusChange(v, hasFocus)
            onFocusChange(v, hasFocus)
        }
        val itemAddressesParent = viewBinding.itemAddressesParent

        // Next on the pickup field moves focus to the destination field, which fires onFocusChange
        // and highlights it. Returning true consumes the action. Any other action returns false
        // and is handled normally.
        itemAddressesParent.firstAddress.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                itemAddressesParent.secondAddress.requestFocusFromTouch()
                return@setOnEditorActionListener true
            }
            false
        }
        // Done on the destination field only hides the keyboard and does not open tariffs.
        itemAddressesParent.secondAddress.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this@EditAddressesFragment.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        viewBinding.itemNextButtonParent.itemNextButton.setOnClickListener { showTariffs() }
        addTextChangeListener()
        setupEndIconsClick()
    }

    private fun setupEndIconsClick() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        // setText("") fires the pickup text watcher synchronously first, which stores "" as the
        // address and zeroes the start coordinates if the text changed. The favorite label is
        // cleared after that.
        itemAddressesParent.tilFirstAddress.setEndIconOnClickListener {
            itemAddressesParent.firstAddress.setText("")
            DataStorage.instance.orderModel.address = ""
            DataStorage.instance.orderModel.favoriteAddress = ""
        }
        // setText("") only forwards "" to the view model through the destination watcher, so the
        // stored destination and its favorite label are cleared here explicitly.
        itemAddressesParent.tilSecondAddress.setEndIconOnClickListener {
            itemAddressesParent.secondAddress.setText("")
            DataStorage.instance.orderModel.destination = ""
            DataStorage.instance.orderModel.favoriteDestination = ""
        }
    }

    private fun setupUI() {
        // These transition names pair with the same two views that showMap and showTariffs pass to
        // addFragment as shared elements.
        ViewCompat.setTransitionName(viewBinding.itemAddressesParent.itemAddresses, getString(R.string.item_addresses))
        ViewCompat.setTransitionName(viewBinding.itemNextButtonParent.itemNextButton, getString(R.string.item_next_button))
        viewBinding.itemAddressesParent.firstAddressProgress.visibility = View.GONE
        viewBinding.itemAddressesParent.secondAddressProgress.visibility = View.GONE
        viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.GONE
    }

    /**
     * Focus and highlight are reapplied before the fields are refilled from orderModel. The refill
     * fires the text watchers.
     */
    override fun onResume() {
        super.onResume()
        setActiveAddress()
        fillAddresses()
    }

    override fun onPause() {
        super.onPause()
        val itemAddressesParent = viewBinding.itemAddressesParent
        hideKeyboard()
        // The raw text of both fields goes to the view model when the fragment pauses, after the
        // keyboard is hidden.
        vm.onPause(itemAddressesParent.firstAddress.text.toString(), itemAddressesParent.secondAddress.text.toString())
    }

    /**
     * Setting the pickup text to the stored address fires its watcher with equal text, so the
     * marker and start coordinates are kept.
     */
    override fun fillAddresses() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddress.setText(DataStorage.instance.orderModel.address)
        itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        if (view == itemAddressesParent.firstAddress) {
            DataStorage.instance.orderModel.start_lat = 0.0f
            DataStorage.instance.orderModel.start_lng = 0.0f
        }
        hideKeyboard()
    }

    /**
     * Refills both fields, then moves on. If the pickup field was active, focus goes to the
     * destination field and the keyboard opens 200 ms later. Otherwise it goes straight to
     * showTariffs.
     */
    override fun fillCurrentAddress() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddress.setText(DataStorage.instance.orderModel.address)
        itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        if (view == itemAddressesParent.firstAddress) {
            DataStorage.instance.orderModel.start_lat = 0.0f
            DataStorage.instance.orderModel.start_lng = 0.0f
        }
        hideKeyboard()
        if (currentInputFocus == 0) {
            itemAddressesParent.secondAddress.requestFocus()
            Handler().postDelayed({
                // The delayed block returns without showing the keyboard if the fragment has no
                // context by the time it runs.
                val keyboard = ContextCompat.getSystemService(context ?: return@postDelayed, InputMethodManager::class.java)
                keyboard?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }, 200)
        } else {
            showTariffs()
        }
    }

    /**
     * Returns 0 or 1. onActivityResult uses it to decide which address a chosen favorite replaces.
     */
    override fun getCurrentFocus(): Int {
        return currentInputFocus
    }

    override fun favoriteSelected() {
        val intent = Intent(requireContext(), MyAddressesActivity::class.java)
        intent.putExtra("FROM_PAGE_TO_FAVORITES_KEY", "FROM_SEARCH_ADDRESS")

        // The result comes back in onActivityResult under ADDRESS_REQUEST_CODE.
        startActivityForResult(intent, ADDRESS_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK is handled. A cancelled or other result leaves the
        // state as it was.
        if (requestCode == ADDRESS_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    val myAddressItemDto = data?.getParcelableExtra<MyAddressItemDto.MyAddressSearchDestination>("FROM_PAGE_TO_FAVORITES_KEY")
                    if (myAddressItemDto != null) {
                        // Focus 1 replaces the destination. Any other value replaces the pickup,
                        // including its float coordinates. Point.fromLngLat takes longitude first.
                        if (getCurrentFocus() == 1) {
                            DataStorage.instance.orderModel.destination = myAddressItemDto.address
                            DataStorage.instance.orderModel.favoriteDestination = myAddressItemDto.description
                            DataStorage.instance.destinationForTripEsimate = Point.fromLngLat(myAddressItemDto.longitude, myAddressItemDto.latitude)
                        } else {
                            DataStorage.instance.orderModel.address = myAddressItemDto.address
                            DataStorage.instance.orderModel.favoriteAddress = myAddressItemDto.description
                            DataStorage.instance.orderModel.start_lat = myAddressItemDto.latitude.toFloat()
                            DataStorage.instance.orderModel.start_lng = myAddressItemDto.longitude.toFloat()
                            DataStorage.instance.startForTripEsimate = Point.fromLngLat(myAddressItemDto.longitude, myAddressItemDto.latitude)
                        }
                        // The pickup address is stored before the refill, so its watcher sees
                        // equal text and keeps the coordinates just set. With focus 1,
                        // fillCurrentAddress runs showTariffs before clearMarkers.
                        fillCurrentAddress()
                        DataStorage.instance.clearMarkers()
                    } else {
                        // A successful result without the parcelable extra only shows an error
                        // snackbar.
                        Snackbar.make(
                            viewBinding.recyclerView,
                            R.string.something_went_wrong,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Only gaining focus is handled. Losing focus changes nothing, because the other field's gain
     * updates the state.
     */
    private fun onFocusChange(v: View, hasFocus: Boolean) {
        val itemAddressesParent = viewBinding.itemAddressesParent
        if (hasFocus) {
            if (v == itemAddressesParent.firstAddress) {
                currentInputFocus = FocusFirstAddress
                if (DataStorage.instance.orderModel.destination.isEmpty()) {
                    itemAddressesParent.line.visibility = View.INVISIBLE
                    itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)
                } else {
                    itemAddressesParent.line.visibility = View.VISIBLE
                    itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
                }
                makeFirstAddressActive()
            } else if (v == itemAddressesParent.secondAddress) {
                // Each time the destination field gains focus, an analytics event is sent with the
                // simple class name of the address container.
                TrackerAnalytics.analytics(requireActivity(), itemAddressesParent.javaClass.simpleName)
                currentInputFocus = FocusSecondAddress
                itemAddressesParent.line.visibility = View.VISIBLE
                itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
                makeSecondAddressActive()
            }
        }
    }

    override fun showMap() {
        val activity = mainActivity
        // Pushes NewOrderFragment.newInstance(1) under the "create_order" tag, with the address
        // block and next button as shared elements.
        activity?.addFragment(NewOrderFragment.newInstance(1), "create_order", *arrayOf<View>(viewBinding.itemAddressesParent.itemAddresses, viewBinding.itemNextButtonParent.itemNextButton))
    }

    override fun showTariffs() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        // The pickup must have a start point and a non-empty stored address equal to the field
        // text. Otherwise an alert dialog is shown and navigation stops.
        if (DataStorage.instance.startForTripEsimate == null || DataStorage.instance.orderModel.address.isEmpty() || DataStorage.instance.orderModel.address != itemAddressesParent.firstAddress.text.toString() || itemAddressesParent.firstAddress.text.toString().isEmpty()) {
            AlertDialog.Builder(requireContext())
                .setTitle("Внимание")
                .setMessage("Пожалуйста, выберите адрес из списка ниже")
                .setPositiveButton("Понятно") { _, _ -> }
                .create()
                .show()
            return
        }
        // If both the field and the stored destination are empty, tariffs open with no destination
        // point.
        if (itemAddressesParent.secondAddress.text.toString().isEmpty() && DataStorage.instance.orderModel.destination.isEmpty()) {
            DataStorage.instance.destinationForTripEsimate = null
            DataStorage.instance.orderModel.destination = ""
        } else {
            // Example: stored "Main 5" with point (74.6, 42.8) and field "Main 5" keeps both.
            // Field "Main" stores "Main" and drops the point.
            val p1 = DataStorage.instance.destinationForTripEsimate
            // A stale destination (text differs from the stored one, no point, or a zero
            // coordinate) loses its point. The stored destination takes the field's text, which
            // is empty when the field is empty.
            if (DataStorage.instance.orderModel.destination != itemAddressesParent.secondAddress.text.toString() || p1 == null || p1.latitude() == 0.0 || p1.longitude() == 0.0) {
                DataStorage.instance.orderModel.destination = itemAddressesParent.secondAddress.text.toString()
                DataStorage.instance.destinationForTripEsimate = null
            }
        }
        val activity = mainActivity
        // Tariff choice opens even when the destination point was dropped above.
        activity?.addFragment(TariffChoiceFragment.newInstance(), "create_order", *arrayOf<View>(viewBinding.itemAddressesParent.itemAddresses, viewBinding.itemNextButtonParent.itemNextButton))
    }

    /**
     * If requestFocus actually moves focus, the focus listener also runs the same make…Active
     * call, so the view model may get updateAdapter twice.
     */
    private fun setActiveAddress() {
        val itemAddressesParent = viewBinding.itemAddressesParent

        if (currentInputFocus == FocusFirstAddress) {
            itemAddressesParent.firstAddress.requestFocus()
            makeFirstAddressActive()
        } else if (currentInputFocus == FocusSecondAddress) {
            itemAddressesParent.secondAddress.requestFocus()
            makeSecondAddressActive()
        }
    }

    /**
     * Highlights the pickup row, resets the destination row to white and hands the pickup text to
     * the view model's updateAdapter.
     */
    private fun makeFirstAddressActive() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddressLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.selectedAddressColor))
        itemAddressesParent.secondAddressLayout.setBackgroundColor(Color.WHITE)
        vm.updateAdapter(itemAddressesParent.firstAddress.text.toString())
    }

    /**
     * Mirror of makeFirstAddressActive for the destination row, using the destination text.
     */
    private fun makeSecondAddressActive() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddressLayout.setBackgroundColor(Color.WHITE)
        itemAddressesParent.secondAddressLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.selectedAddressColor))
        vm.updateAdapter(itemAddressesParent.secondAddress.text.toString())
    }

    private fun addTextChangeListener() {
        val itemAddressesParent = viewBinding.itemAddressesParent
        itemAddressesParent.firstAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every edit is forwarded with index 0. Text that differs from the stored address
            // removes the pickup marker and zeroes the start coordinates, the zero values
            // onDestroy checks. The address is then overwritten, so it always follows the field.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vm.onAddressEditTextChanged(s.toString(), FocusFirstAddress)
                if (s.toString() != DataStorage.instance.orderModel.address) {
                    DataStorage.instance.removeAddressMarker()
                    DataStorage.instance.orderModel.start_lat = 0.0f
                    DataStorage.instance.orderModel.start_lng = 0.0f
                }
                DataStorage.instance.orderModel.address = s.toString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        itemAddressesParent.secondAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only forwards the text with index 1. The stored destination is reconciled with the
            // field later, in showTariffs.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.onAddressEditTextChanged(s.toString(), FocusSecondAddress)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onDestroyView() {
        // Focus is saved before super and the binding is cleared after it, so the views stay
        // reachable during super.onDestroyView.
        DataStorage.instance.orderModel.focus = currentInputFocus
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onDestroy() {
        // Destination trip data is dropped when it has no point or only blank text.
        if (DataStorage.instance.destinationForTripEsimate == null || DataStorage.instance.orderModel.destination.isBlank()) {
            DataStorage.instance.removeDestinationTrip()
        }
        // Pickup trip data is dropped when it has no start point, a blank address or a zero
        // longitude.
        if (DataStorage.instance.startForTripEsimate == null || DataStorage.instance.orderModel.address.isBlank() || DataStorage.instance.orderModel.start_lng == 0.0f || DataStorage.instance.orderModel.start_lng == 0.0f) {
            DataStorage.instance.removeAddressTrip()
        }
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        // Items animate in from the bottom, and starting a drag on the list hides the keyboard.
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(mainActivity, R.anim.layout_animation_from_bottom)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    this@EditAddressesFragment.hideKeyboard()
                }
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(mainActivity)
    }

    /**
     * Runs in onCreate, after newInstance, so it replaces the shared-element transitions set
     * there. Only this enter transition opens the keyboard when it ends.
     */
    private fun setupAnimation() {
        sharedElementEnterTransition = TransitionSet()
            .addTransition(Fade())
            .addTransition(ChangeBounds())
            .addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                    showKeyboard()
                }
            })

        sharedElementReturnTransition = TransitionSet()
            .addTransition(Fade())
            .addTransition(ChangeBounds())
            .addListener(TransitionListenerAdapter())

        enterTransition = Fade(Fade.IN)
        reenterTransition = Fade(Fade.IN)
        returnTransition = Fade(Fade.OUT)
    }

    companion object {
        /**
         * These indices are the values stored in currentInputFocus and orderModel.focus and passed
         * with each text change.
         */
        const val FocusFirstAddress = 0
        const val FocusSecondAddress = 1

        /**
         * Links favoriteSelected to the branch handled in onActivityResult.
         */
        private const val ADDRESS_REQUEST_CODE = 1001

        /**
         * The transitions set here are replaced by setupAnimation when onCreate runs.
         */
        fun newInstance(): EditAddressesFragment {
            val bottomSheetLogin = EditAddressesFragment()
            bottomSheetLogin.sharedElementEnterTransition =
                TransitionSet().addTransition(Fade())
                    .addTransition(ChangeBounds())
                    .addListener(TransitionListenerAdapter())
            bottomSheetLogin.sharedElementReturnTransition =
                TransitionSet().addTransition(Fade())
                    .addTransition(ChangeBounds())
                    .addListener(TransitionListenerAdapter())
            return bottomSheetLogin
        }
    }
}
