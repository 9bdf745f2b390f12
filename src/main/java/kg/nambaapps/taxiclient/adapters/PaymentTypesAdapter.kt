/*
 * Feeds a ListView with payment types. It reuses recycled rows, sets each title, and wires two
 * taps. The info icon opens PaymentInfoActivity with the row position. A tap on the whole row is
 * forwarded through MyItemClickListenerHelper using the parent ListView. Both listeners are
 * rebuilt on every getView, so recycled rows carry the current position.
 */
package kg.nambaapps.taxiclient.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import java.util.ArrayList

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.activities.PaymentInfoActivity
import kg.nambaapps.taxiclient.models.PaymentModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.MyItemClickListenerHelper

class PaymentTypesAdapter(internal var context: Context, internal var items: ArrayList<PaymentModel>) : BaseAdapter() {
    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    /**
     * The item id is just the position. It is passed to the row click helper as well.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused, and only a null one causes a new inflation.
        val view: View = if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            inflater.inflate(R.layout.item_payment_type, parent, false)
        } else {
            convertView
        }
        val title = view.findViewById<TextView>(R.id.paymentTypeTitle)
        title.text = getItem(position).title
        val infoButton = view.findViewById<ImageView>(R.id.paymentTypeInfo)
        infoButton.setOnClickListener(MyClickListener(position))
        BitmapUtil.setRippleBackground(view, R.drawable.simple_ripple, R.drawable.simple_selector)
        BitmapUtil.setBackgroundColor(view, BitmapUtil.getColor(context, R.color.windowBackground))

        view.isClickable = true
        // The parent is cast to ListView, so this adapter must be attached to a ListView or the
        // cast throws.
        view.setOnClickListener(MyItemClickListenerHelper(parent as ListView, view, position, getItemId(position)))
        return view
    }

    private inner class MyClickListener(var position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(context, PaymentInfoActivity::class.java)
            // The "position" extra is the index into items, not an id of the payment type.
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
