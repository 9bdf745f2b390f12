/*
 * Shows the tariff choice screen inside the main activity: the two order addresses, the tariff
 * list, the payment type and the order button. Order state lives in the shared DataStorage
 * singleton; this fragment clears the tariff part of it when its view is built and writes the
 * chosen tariff on each tariff tap. TariffChoiceVM is created once the view exists and is called
 * back through NewTariffAdapter.CallBack and TariffChoiceInterface. On every resume the fragment
 * reloads tariffs and markers and re-splits the address banner by text width; on pause it moves
 * the camera back and drops the route.
 */
package kg.nambaapps.taxiclient.views.redesign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.databinding.FragmentTariffChoiceRedesignBinding
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.SizeMeasure
import kg.nambaapps.taxiclient.viewmodels.redesign.TariffChoiceVM
import kg.nambaapps.taxiclient.views.BaseFragment
import kg.nambaapps.taxiclient.views.MainActivity
import kg.nambaapps.taxiclient.views.PaymentTypesActivity
import kg.nambaapps.taxiclient.views.TariffInfoActivity
import kotlin.math.max
import kotlin.math.min

class TariffChoiceFragment : BaseFragment(R.layout.fragment_tariff_choice_redesign),
    NewTariffAdapter.CallBack, TariffChoiceInterface {

    /**
     * Only valid between onCreateView and onDestroyView; setPayment checks it for null because
     * calls can arrive after the view is gone.
     */
    private var _binding: FragmentTariffChoiceRedesignBinding? = null

    /**
     * Throws if read while _binding is null, so only use it while the view exists.
     */
    val binding get() = _binding!!

    /**
     * Stays null until onViewCreated, which is why lifecycle calls reach it with ?.
     */
    var vm: TariffChoiceVM? = null

    @set:JvmName("setActivity")
    var mainActivity: MainActivity? = null

    /**
     * Guideline percent as set in the layout XML, captured before any change so
     * measureAddressWidth can restore it when a destination reappears.
     */
    private var layoutGuidelinePercent = 0f

    companion object {
        fun newInstance() =
            TariffChoiceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is hidden for this screen's life; onDestroy shows it again.
        mainActivity = activity as MainActivity?
        mainActivity?.supportActionBar?.hide()
        this.sharedElementEnterTransition = TransitionSet()
            .addTransition(Fade())
            .addTransition(ChangeBounds())
        this.enterTransition = Fade(Fade.IN)
        this.reenterTransition = Fade(Fade.IN)
        this.returnTransition = Fade(Fade.OUT)

        // Back press returns the activity to its initial state instead of popping the fragment.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            returnToMainScreen()

        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTariffChoiceRedesignBinding.inflate(layoutInflater)
        // Read here, before measureAddressWidth runs in onResume and overwrites the guideline.
        layoutGuidelinePercent =
            (binding.guidelineAddressBanner.layoutParams as ConstraintLayout.LayoutParams).guidePercent
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every new view starts with no tariff and the standard payment, so an earlier selection
        // never carries over.
        resetOrderModelTariffInfo()
        if (isAdded) {
            binding.textViewStart.text = DataStorage.instance.orderModel.address
            binding.btnFirstAddress.setOnClickListener {
                mainActivity?.onAddressBannerPress(0)
            }
            binding.textViewDestination.text = DataStorage.instance.orderModel.destination
            binding.btnSecondAddress.setOnClickListener {
                mainActivity?.onAddressBannerPress(1)
            }
            binding.baseButton.itemNextButtonText.text = "Заказать такси"
            binding.baseButton.itemNextButton.setOnClickListener {
                showEstimatePriceWarring()
            }

            binding.paymentsLayout.setOnClickListener {
                vm?.onPaymentClicked()
            }

            binding.imageViewBack.setOnClickListener {
                returnToMainScreen()
            }
        }

        // Throws if the host is not MainActivity.
        val activity = (requireActivity() as MainActivity)

        vm = TariffChoiceVM(activity, binding.recyclerView, this, this)

        setupObservers()
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner so the observer stops before the binding is nulled.
        vm?.orderButtonEnabled?.observe(viewLifecycleOwner) {
            binding.baseButton.itemNextButton.isEnabled = it
        }
    }

    private fun returnToMainScreen() {
        val activity = activity as MainActivity?
        activity?.showInitialState()
    }

    private fun resetOrderModelTariffInfo() {
        // Clears only tariff and payment fields; the addresses are kept and shown below.
        val dataStorage = DataStorage.instance
        dataStorage.setStandardPaymentType()
        dataStorage.orderModel.tariff = null
        dataStorage.orderModel.tariffId = 0
        dataStorage.orderModel.selectedPayment = null
    }

    override fun onResume() {
        super.onResume()
        // Cleared again in onDestroy, so the flag is true while this fragment exists.
        DataStorage.instance.isFromTariffChoice = true
        vm?.getTariffs()
        vm?.addMarkers()
        measureAddressWidth()
        if (isAdded) {
            // Texts are set again because an address may have been edited from the banner while
            // the screen was paused.
            binding.textViewStart.text = DataStorage.instance.orderModel.address
            binding.textViewDestination.text = DataStorage.instance.orderModel.destination
        }

    }

    /**
     * Decides where the guideline splits the banner between the start and destination addresses.
     * Example with 800 px free and a 400 px half: a 200 px start and a 600 px destination fall
     * into the mixed branch. The start grows to 280, and 1 - (100 - 280*100/800)/100 gives 0.35,
     * which min keeps below 0.5. Swap the two widths and the else branch gives (100 - 35)/100 =
     * 0.65, which max keeps at or above 0.5.
     */
    private fun measureAddressWidth() {
        val screenWidth = SizeMeasure.getScreenWidth(requireActivity())
        val allSidePadding = BitmapUtil.dp2px(requireContext(), 94)
        var potentialStartTextWidth = SizeMeasure.getPotentialTextWidth(
            DataStorage.instance.orderModel.address,
            16f,
            requireContext()
        )

        val destinationTextEmptyOrBlank =
            DataStorage.instance.orderModel.destination.isNullOrBlank()
        // With no destination, the start address gets the whole banner.
        if (destinationTextEmptyOrBlank) {
            binding.textViewStart.isSelected = true
            binding.textViewDestination.visibility = View.GONE
            binding.imageViewDevider.visibility = View.GONE
            binding.guidelineAddressBanner.setGuidelinePercent(1.0f)
        } else {
            binding.textViewDestination.visibility = View.VISIBLE
            binding.imageViewDevider.visibility = View.VISIBLE
            binding.guidelineAddressBanner.setGuidelinePercent(layoutGuidelinePercent)
            var potentialDestinationTextWidth = SizeMeasure.getPotentialTextWidth(
                DataStorage.instance.orderModel.destination,
                16f,
                requireContext()
            )

            val freeSizeForAddressView = screenWidth - allSidePadding
            val freeSizeForHalfAddressView = freeSizeForAddressView / 2
            val bothAddressFitByHalfScreenSize =
                potentialStartTextWidth < freeSizeForHalfAddressView && potentialDestinationTextWidth < freeSizeForHalfAddressView
            val bothAddressDontFitByHalfScreenSize =
                potentialStartTextWidth >= freeSizeForHalfAddressView && potentialDestinationTextWidth >= freeSizeForHalfAddressView

            // If both fit or both overflow half the space, the split stays at the layout value
            // unless both overflow, in which case it is fixed at 0.3.
            if (bothAddressFitByHalfScreenSize || bothAddressDontFitByHalfScreenSize) {
                if (bothAddressDontFitByHalfScreenSize) {
                    binding.textViewDestination.isSelected = true
                    binding.guidelineAddressBanner.setGuidelinePercent(0.3f)
                }
            } else {
                // Equal widths never get here, since equal widths always land in the both-fit or
                // both-overflow case above.
                if (potentialStartTextWidth < potentialDestinationTextWidth) {
                    binding.textViewDestination.isSelected = true

                    // Adds 80 px of slack to the shorter text before turning it into a fraction of
                    // the free width.
                    potentialStartTextWidth += 80
                    binding.guidelineAddressBanner.setGuidelinePercent(
                        min(
                            1.0f - (100f - potentialStartTextWidth * 100f / freeSizeForAddressView) / 100f,
                            0.5f
                        )
                    )
                } else {
                    if (potentialDestinationTextWidth < potentialStartTextWidth) {
                        binding.textViewStart.isSelected = true
                        potentialDestinationTextWidth += 80

                        binding.guidelineAddressBanner.setGuidelinePercent(
                            max(
                                (100f - potentialDestinationTextWidth * 100f / freeSizeForAddressView) / 100f,
                                0.5f
                            )
                        )

                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Undoes the map state this screen set up, so the previous screen sees the camera at the
        // address with no route.
        vm?.moveCameraToAddressLatLng()
        mainActivity?.deleteRoute()
    }

    override fun onDestroyView() {
        // Nulled before super so late callbacks see the view as gone.
        _binding = null
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        DataStorage.instance.isFromTariffChoice = false
        mainActivity?.supportActionBar?.show()
    }

    /* TARIFF */
    override fun onTariffItemClick(tariffTypeModel: TariffTypeModel) {
        // Remembers the payment type before the reset, so a change caused by the new tariff can be
        // detected.
        val selectedPaymentType = DataStorage.instance.orderModel.selectedPayment?.type
        DataStorage.instance.setStandardPaymentType()
        DataStorage.instance.orderModel.tariff = tariffTypeModel
        setPayment()
        vm?.notifyAdapter()
        //проверка на изменение типа платежа после выбора тарифа
        if (selectedPaymentType != DataStorage.instance.orderModel.selectedPayment?.type) {
            // Tariffs are reloaded only when the payment type actually changed, for example from
            // card back to the standard type.
            vm?.getTariffs()
        }
    }

    override fun onTariffInfoClick(tariffTypeModel: TariffTypeModel) {
        // Opens a separate activity carrying the tapped tariff.
        requireActivity().startActivity(TariffInfoActivity.newInstance(requireContext(), tariffTypeModel))
    }

    /**
     * Only an explanation dialog; its one button just closes it.
     */
    override fun onInfoImageClick() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        with(alertDialogBuilder) {
            setTitle("Внимание")
            setMessage("Стоимость за поездку будет рассчитано по завершению заказа.")
            setPositiveButton("Понятно") { dialog, _ ->
                dialog.cancel()
            }
        }
        alertDialogBuilder.show()
    }

    override fun showPayments() {
        // Does nothing if mainActivity is null.
        mainActivity?.startActivity(Intent(mainActivity, PaymentTypesActivity::class.java))
    }

    override fun setPayment() {
        // Prices that come after the view is gone have nothing to show on.
        if (_binding == null) return
        binding.textViewPaymentValue.text =
            DataStorage.instance.orderModel.selectedPayment?.title ?: "Наличными"
    }

    private fun showEstimatePriceWarring() {
        // The order button calls this, so an order is created straight from the view model with no
        // extra dialog.
        vm?.createOrder()
    }


}
