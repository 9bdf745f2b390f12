/*
 * A bottom sheet asks the user to confirm a surcharged price, showing the surge amount from the
 * current order's tariff. The caller passes a callback through the constructor, and the confirm
 * button closes the sheet and then runs it. The view binding only exists between onCreateView and
 * onDestroyView.
 */
package kg.nambaapps.taxiclient.views.bottom.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kg.nambaapps.taxiclient.databinding.SurgeTariffSheetLayoutBinding
import kg.nambaapps.taxiclient.utils.DataStorage

class SurgeTariffBottomSheet(private val onSubmit: (() -> Unit)? = null) : BottomSheetDialogFragment() {
    private var _viewBinding: SurgeTariffSheetLayoutBinding? = null
    /**
     * This accessor throws if it is used outside the window between onCreateView and
     * onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _viewBinding = SurgeTariffSheetLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recreated by the system, the sheet has lost its caller's callback, so it closes.
        if (onSubmit == null) return dismiss()
        // A missing tariff or surge shows as 0. A surge of 50 puts "+ 50" into the title.
        val surgeSum = DataStorage.instance.orderModel.tariff?.surge ?: 0
        viewBinding.textViewTitle.text = "Подтвердить стоимость + $surgeSum сом"
        viewBinding.baseButton.itemNextButtonText.text = "Подтвердить стоимость"
        viewBinding.baseButton.itemNextButton.setOnClickListener {
            // The sheet is dismissed before the callback runs.
            dismiss()
            onSubmit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment does not hold the destroyed view hierarchy.
        _viewBinding = null
    }
}
