/*
 * Offers the user a switch to another fare, described by the FareSwitch passed to newInstance and
 * kept in the arguments. When the view is built, the target tariff is found in DataStorage by the
 * switch's new fare id, and its cost and per-kilometre cost are added after the switch description
 * in black text. Showing the window and pressing its button log analytics events, with extra
 * rush-hour events for one tariff id. On a press, the tariff id is passed to the listener, which
 * is the host MainActivity set in onAttach, and the dialog is dismissed.
 */
package kg.nambaapps.taxiclient.views

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentUpdateTariffBinding
import kg.nambaapps.taxiclient.models.FareSwitch
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage

class UpdateTariffDialog : DialogFragment() {

    // Kept in the arguments, so the dialog comes back with it when the system recreates it.
    val fareSwitch get() = arguments?.getSerializable("fare_switch") as FareSwitch

    private var _viewBinding: FragmentUpdateTariffBinding? = null
    private val viewBinding get() = _viewBinding!!

    var listener: SimpleCallback? = null

    var tariff: TariffTypeModel? = null
    var tariffType: TariffTypeModel? = null
    var name: String? = null

    /**
     * Tariff id that triggers the additional rush-hour analytics events below.
     */
    val RUSH_HOUR_ID = 2942
    var firebaseAnalytics: FirebaseAnalytics? = null

    interface SimpleCallback {
        fun onUpdateTariffCalled(idForReject: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no comfort fare is stored, the dialog dismisses itself straight away.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        tariffType = DataStorage.instance.comfortFare

        if (tariffType == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentUpdateTariffBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        super.onViewCreated(view, savedInstanceState)
        // Keeps the last tariff whose id matches the new fare; the code below requires a match,
        // since it reads tariff with !!.
        for (tariffItem in DataStorage.instance.tariffs) {
            val forRejectID = tariffItem.id
            if (forRejectID == fareSwitch.newFare.id) {
                tariff = tariffItem
            }
        }

        val context = context!!
        val uberString = context.getString(R.string.tariff_cost_description2)
        // Cost and per-kilometre cost fill the format's placeholders in that order.
        val uberMessage = String.format(
                uberString,
                tariff!!.cost,
                tariff!!.kmCost
        )
        val spannableUberMessage = SpannableString.valueOf(uberMessage)
        val color = ContextCompat.getColor(context, R.color.black)
        // The span covers the whole cost message, while TextUtils.concat keeps the switch
        // description before it unstyled and separated by one space.
        spannableUberMessage.setSpan(ForegroundColorSpan(color), 0, spannableUberMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.description.setText(TextUtils.concat("${fareSwitch.description} ", spannableUberMessage))
        viewBinding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        BitmapUtil.setRippleBackground(viewBinding.button, R.drawable.ripple_background_black, R.drawable.selector_background_black)


        if (fareSwitch.image != null) {
            Glide.with(context).load(fareSwitch.image).into(viewBinding.ivUpdateTariff)
        }
        // The user id is first set to the stored mobile and then to the prefixed form, so the
        // later events are tied to the prefixed id.
        firebaseAnalytics?.setUserId(DataStorage.instance.mobile)
        val user = "996" + DataStorage.instance.mobile
        val bundle = Bundle()
        bundle.putDouble("price", tariff!!.cost)
        bundle.putString("item_name", tariff!!.name)
        firebaseAnalytics?.logEvent("update_tariff_window_visible", bundle)
        firebaseAnalytics?.setUserId(user)
        if (tariff!!.id == RUSH_HOUR_ID) {
            firebaseAnalytics?.logEvent("update_tariff_rush_hour_window_visible", bundle)
            firebaseAnalytics?.setUserId(user)
        }
        viewBinding.button.text = getString(R.string.update_tariff_button, tariff?.name)
        // The click handler reuses the bundle built above, so the rush-hour click event carries
        // the same price and item_name.
        viewBinding.button.setOnClickListener {
            if (tariff!!.id == RUSH_HOUR_ID) {
                firebaseAnalytics?.logEvent("update_tariff_in_rush_hour", bundle)
                firebaseAnalytics?.setUserId(user)
            }
            // When the host is not MainActivity, listener is null and a press only dismisses the
            // dialog.
            listener?.onUpdateTariffCalled(tariff!!.id)
            dismiss()
        }
    }

    /**
     * Any exception thrown while showing is caught here, so callers never receive it.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a MainActivity host becomes the listener; other hosts just get an error log.
        if (context is MainActivity) {
            listener = context
        } else {
            Log.e(javaClass.simpleName, "$context must implement OnSelectedOptionChangeListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a detached dialog holds no reference to the activity.
        listener = null
    }

    companion object {
        fun newInstance(fareSwitch: FareSwitch): UpdateTariffDialog {
            val dialog = UpdateTariffDialog()
            val args = Bundle()
            args.putSerializable("fare_switch", fareSwitch)
            dialog.arguments = args
            return dialog
        }
    }
}
