/*
 * Tariff selection screen hosted by MainActivity: it shows the order's pickup and destination as
 * read-only fields and creates a TariffsVM with the recycler view and this fragment as the
 * NewTariffAdapter callback. The type argument decides what picking a tariff does: Choose opens
 * the order confirmation with shared-element transitions, Edit returns to the previous screen. In
 * both cases the chosen tariff and the standard payment type are first written into the shared
 * order in DataStorage.
 */
package kg.nambaapps.taxiclient.views

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.databinding.FragmentNewTariffsBinding
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.viewmodels.TariffsVM

class TariffsFragment : BaseFragment(R.layout.fragment_new_tariffs),
    NewTariffAdapter.CallBack {

    /**
     * The binding exists only between onCreateView and onDestroyView; the viewBinding getter
     * throws if read outside that window.
     */
    private var _viewBinding: FragmentNewTariffsBinding? = null
    private val viewBinding: FragmentNewTariffsBinding
        get() = _viewBinding!!

    var vm: TariffsVM? = null

    // Getter renamed so it does not clash with Fragment.getActivity()
    @get:JvmName("getActivity_2")
    var activity: MainActivity? = null

    internal var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the host is MainActivity; any other host type throws here, and
        // onViewCreated later dereferences the result with !!.
        activity = getActivity() as MainActivity?

        sharedElementEnterTransition = TransitionSet().addTransition(Fade()).addTransition(ChangeBounds())
        enterTransition = Fade(Fade.MODE_IN)
        reenterTransition = Fade(Fade.MODE_IN)
        returnTransition = Fade(Fade.MODE_OUT)

        // Missing arguments default to 0, which is Choose.
        type = arguments?.getInt("type") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentNewTariffsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setTransitionName(viewBinding.itemAddressesParent.itemAddresses, getString(R.string.item_addresses))

        ViewCompat.setTransitionName(viewBinding.itemNextButtonParent.itemNextButton, getString(R.string.item_next_button))

        // Addresses are display-only on this screen, so they cannot take focus and their loading
        // spinners stay hidden.
        viewBinding.itemAddressesParent.firstAddress.isFocusable = false
        viewBinding.itemAddressesParent.secondAddress.isFocusable = false
        viewBinding.itemAddressesParent.firstAddressProgress.visibility = View.GONE
        viewBinding.itemAddressesParent.secondAddressProgress.visibility = View.GONE

        viewBinding.itemNextButtonParent.itemNextButtonDescription.visibility = View.GONE

        // With focus 0 and no destination yet, the connecting line is hidden and the second dot is
        // grey; any other case, e.g. a destination already entered, shows the line and a blue dot.
        if (DataStorage.instance.orderModel.focus == 0 && DataStorage.instance.orderModel.destination.isEmpty()){
            viewBinding.itemAddressesParent.line.visibility = View.INVISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_gray)
        }else{
            viewBinding.itemAddressesParent.line.visibility = View.VISIBLE
            viewBinding.itemAddressesParent.secondDot.setBackgroundResource(R.drawable.background_circle_blue)
        }

        viewBinding.recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_from_bottom)
        // A new TariffsVM is created each time the view is recreated, replacing the previous one
        // held in vm.
        vm = TariffsVM(activity!!, viewBinding.recyclerView, this, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onResume() {
        TrackerAnalytics.analytics(getActivity(), javaClass.simpleName)
        super.onResume()
        // Both address fields are reset from the stored order on every resume, so they reflect its
        // current values.
        viewBinding.itemAddressesParent.firstAddress.setText(DataStorage.instance.orderModel.address)
        viewBinding.itemAddressesParent.secondAddress.setText(DataStorage.instance.orderModel.destination)
        // Loading waits 200 ms longer than the long animation duration: if that resource were 400
        // ms, the list would load after 600 ms. The posted task goes through vm? and touches no
        // binding.
        Handler(Looper.getMainLooper()).postDelayed({
            vm?.loadData()
        }, resources.getInteger(R.integer.animation_duration_long) + 200L)
    }

    override fun setProgressVisible(visible: Boolean) {
        // The binding is only read when isUIAvailable() returns true, avoiding use of it outside
        // the view's lifetime.
        if (isUIAvailable()){
            viewBinding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onInfoImageClick() {
    }

    override fun onTariffItemClick(tariffTypeModel: TariffTypeModel) {
        DataStorage.instance.orderModel.tariff = tariffTypeModel
        DataStorage.instance.setStandardPaymentType()
        if (type == Choose) {
            activity?.let {
                // The address block and next button are passed as shared elements; their
                // transition names were set in onViewCreated.
                it.addFragment(
                    ConfirmOrderFragment.newInstance(),
                    "create_order",
                    viewBinding.itemAddressesParent.itemAddresses,
                    viewBinding.itemNextButtonParent.itemNextButton
                )
            }
            Log.d("Tariff", " " + tariffTypeModel.id + " " + tariffTypeModel.name)
        } else if (type == Edit) {
            activity?.let {
                // Edit mode returns to the previous screen; a type other than Choose or Edit only
                // updates the stored order.
                it.popBackStack()
            }
        }
    }

    override fun onTariffInfoClick(tariffTypeModel: TariffTypeModel) {
        // Falls back to the fragment's own context when the cached activity is null; with neither,
        // the tap does nothing.
        val context: Context? = activity ?: this.context
        context?.let {
            it.startActivity(TariffInfoActivity.newInstance(it, tariffTypeModel))
        }
    }

    companion object {
        const val Choose = 0
        const val Edit = 1
        fun newInstance(type: Int): TariffsFragment {
            val fragment = TariffsFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
