/*
 * Shows a screen with a partly red title and a chat button, and listens for local
 * "BROADCAST_ORDER_STATUS" broadcasts. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it stays active between onDestroyView and onDestroy. Each broadcast carries an
 * OrderStatusModel. Unless its status is 8 or the UI is unavailable, the host activity's whole
 * back stack is popped.
 */
package kg.nambaapps.taxiclient.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentFalseOrderBinding
import kg.nambaapps.taxiclient.models.OrderStatusModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.Config
import kg.nambaapps.taxiclient.utils.StringUtils

class FalseOrderFragment : BaseFragment(R.layout.fragment_false_order) {

    private var _viewBinding: FragmentFalseOrderBinding? = null
    private val viewBinding: FragmentFalseOrderBinding
        get() = _viewBinding!!

    var mainActivity: MainActivity? = null
    lateinit var title: TextView
    lateinit var okk: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        if (context != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("BROADCAST_ORDER_STATUS")
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                orderStatusReceiver,
                intentFilter
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _viewBinding = FragmentFalseOrderBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.title)
        okk = view.findViewById(R.id.okkChat)
        // INVISIBLE keeps the button's space in the layout while hiding it.
        if (!Config.isChatEnabled()) okk.visibility = View.INVISIBLE
        // The part named by false_order_red is highlighted in material_red inside the
        // false_order_title text.
        title.text = StringUtils.highlightSpannable(
            context, R.string.false_order_title, R.string.false_order_red, R.color.material_red
        )
        BitmapUtil.setRippleBackground(
            okk, R.drawable.ripple_background_green, R.drawable.selector_background_green
        )
        okk.setOnClickListener {
            // Opens ChatActivity with the fragment's context.
            startActivity(Intent(context, ChatActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(orderStatusReceiver)
        }
    }

    /**
     * Property initializers run during construction, so the receiver exists before onCreate
     * registers it even though it is declared lower down.
     */
    private val orderStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The status travels as a Serializable extra under "order_status".
            val model = intent.getSerializableExtra("order_status") as OrderStatusModel
            didChangeStatus(model)
        }
    }

    fun didChangeStatus(newStatus: OrderStatusModel) {
        // Status 8, or an unavailable UI, leaves the back stack untouched.
        if (newStatus.status == 8 || !isUIAvailable) return
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; any exception from the
            // pop is swallowed and the screen stays.
            mainActivity?.supportFragmentManager?.popBackStack(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } catch (ignore: Exception) {
        }
    }

}
