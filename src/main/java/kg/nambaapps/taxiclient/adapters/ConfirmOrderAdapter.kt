/*
 * Builds the order-confirmation list: fixed tariff, payment and comment rows, an optional
 * trip-estimate row, an options header with one checkable row per option, and an optional progress
 * row at the end. The setters replace the shown models and call notifyDataSetChanged, so
 * getItemCount and getItemViewType work out the layout again from the current state.
 * getItemViewType maps each position to a row type, onCreateViewHolder builds a holder for that
 * type, and onBindViewHolder fills it by holder class. Row taps go to Callback, and option taps
 * first edit the shared selectedOptions list and then report it.
 */
package kg.nambaapps.taxiclient.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemEstimatedTripBinding
import kg.nambaapps.taxiclient.models.EstimatedTrip
import kg.nambaapps.taxiclient.models.OptionModel
import kg.nambaapps.taxiclient.models.PaymentModel
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.SvgBitmapDecoder

/**
 * options is dereferenced with !! in getItemCount, getItemViewType and onBindViewHolder, so it
 * must be non-null before the list is first laid out. selectedOptions is the caller's list and is
 * changed in place by option taps.
 */
class ConfirmOrderAdapter(
    private var tariff: TariffTypeModel?,
    private var payment: PaymentModel?,
    private var comment: String?,
    private var options: List<OptionModel>?,
    private val selectedOptions: java.util.ArrayList<Int>,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When non-null, this adds one row at position 1 and moves payment, comment, header and
     * options down by one.
     */
    private var estimatedTrip: EstimatedTrip? = null

    /**
     * When true, one extra row is counted at the end of the list and typed as Progress.
     */
    private var progressVisible: Boolean = false

    fun setTariff(tariff: TariffTypeModel) {
        this.tariff = tariff
        notifyDataSetChanged()
    }

    fun setPayment(payment: PaymentModel) {
        this.payment = payment
        notifyDataSetChanged()
    }

    /**
     * Unlike the other setters, this does not call notifyDataSetChanged, so the comment row shows
     * the new text only when something else makes it bind again.
     */
    fun setComment(comment: String) {
        this.comment = comment
    }

    fun setOptions(options: List<OptionModel>) {
        this.options = options
        notifyDataSetChanged()
    }

    /**
     * View-type ids 0 to 6. They are only compared with each other, so each only has to differ
     * from the rest.
     */
    companion object {
        private const val Tariff = 0
        private const val Payment = Tariff + 1
        private const val Comment = Payment + 1
        private const val Header = Comment + 1
        private const val Option = Header + 1
        private const val Progress = Option + 1
        private const val EstimatePrice = Progress + 1
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
        notifyDataSetChanged()
    }

    /**
     * Three fixed rows, a header when any option exists, one row per option, the progress row if
     * shown and the estimate row if set. Example: two options with progress give 4 + 2 + 1 = 7
     * rows, and no options without progress or estimate give 3.
     */
    override fun getItemCount(): Int = (if (options!!.isEmpty()) 3
    else 4) + options!!.size + (if (progressVisible) 1 else 0) + (if (estimatedTrip != null) 1 else 0)

    /**
     * The estimate row sits at index 1, between tariff and payment, even though getItemCount adds
     * it last. Example with an estimate, two options and progress: 8 rows, where 0 is tariff, 1
     * estimate, 2 payment, 3 comment, 4 header, 5 and 6 options, and 7 progress.
     */
    override fun getItemViewType(position: Int): Int {
        return if (estimatedTrip != null) {
            when {
                position == 0 -> {
                    Tariff
                }
                position == 1 -> {
                    EstimatePrice
                }
                position == 2 -> {
                    Payment
                }
                position == 3 -> {
                    Comment
                }
                options!!.isNotEmpty() && position == 4 -> {
                    Header
                }
                // Progress is checked before the fallback so the last row is not taken as an
                // option. Every position that no case matches falls through to Option.
                progressVisible && position >= itemCount - 1 -> {
                    Progress
                }
                else -> {
                    Option
                }
            }
        } else when {
            position == 0 -> {
                Tariff
            }
            position == 1 -> {
                Payment
            }
            position == 2 -> {
                Comment
            }
            options!!.isNotEmpty() && position == 3 -> {
                Header
            }
            progressVisible && position >= itemCount - 1 -> {
                Progress
            }
            else -> {
                Option
            }
        }
    }

    /**
     * Tariff, payment and comment rows inflate the same item_confirm_order_item layout and differ
     * only in their holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EstimatePrice -> {
                EstimateTripViewHolder(ItemEstimatedTripBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            Tariff -> {
                TariffViewHolder(layoutInflater.inflate(R.layout.item_confirm_order_item, parent, false))
            }
            Payment -> {
                PaymentViewHolder(layoutInflater.inflate(R.layout.item_confirm_order_item, parent, false))
            }
            Comment -> {
                CommentViewHolder(layoutInflater.inflate(R.layout.item_confirm_order_item, parent, false))
            }
            Header -> {
                HeaderViewHolder(layoutInflater.inflate(R.layout.item_header, parent, false))
            }
            Option -> {
                OptionViewHolder(layoutInflater.inflate(R.layout.item_option, parent, false))
            }
            Progress -> {
                ProgressViewHolder(layoutInflater.inflate(R.layout.item_progress, parent, false))
            }
            else -> {
                ViewHolder(View(parent.context))
            }
        }
    }

    /**
     * Most rows are filled by matching the holder class, not the position. Only option rows use
     * the position, to find their model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is EstimateTripViewHolder -> {
                // Set to visible each time the row binds, so a recycled view always shows.
                holder.itemView.visibility = View.VISIBLE
                holder.binding.textViewPriceValue.text = estimatedTrip?.formattedPrice
                holder.binding.textViewDistanceValue.text = estimatedTrip?.distance.toString()
                holder.binding.textViewTimeValue.text = estimatedTrip?.formattedTime
            }
            is TariffViewHolder -> {
                holder.title.setText(R.string.confirm_tariff)
                // A null tariff clears both texts, so a recycled row does not keep an earlier
                // tariff's name and cost.
                tariff.let {
                    if (it != null) {
                        holder.description.text = it.name
                        holder.description2.text = String.format(
                            context.getString(R.string.tariff_cost_description),
                            it.cost,
                            it.kmCost
                        )
                    } else {
                        holder.description.text = null
                        holder.description2.text = null
                    }
                }
                holder.itemView.setOnClickListener {
                    callback.tariffSelected()
                }
            }
            is PaymentViewHolder -> {
                holder.title.setText(R.string.payment_type)
                holder.description.text = payment?.title
                holder.itemView.setOnClickListener {
                    callback.paymentSelected()
                }
            }
            is CommentViewHolder -> {
                holder.title.setText(R.string.comment)
                holder.description.text = comment
                // Hidden when the comment is null, empty or whitespace, so the row then shows only
                // its title.
                holder.description.visibility =
                    if (comment != null && !comment!!.isBlank()) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener {
                    callback.commentSelected()
                }
            }
            is HeaderViewHolder -> {
                holder.header.setText(R.string.options)
            }
            is OptionViewHolder -> {
                // Option rows start after the three fixed rows and the header
                val optionModel = options!![position - 4 - (if (estimatedTrip != null) 1 else 0)]
                // The icon is loaded as a bitmap through SvgBitmapDecoder into the row's
                // ImageView.
                Glide.with(context).load(optionModel.icon).asBitmap().imageDecoder(SvgBitmapDecoder(context)).into(holder.icon)
                holder.title.text = optionModel.title
                holder.cost.text = String.format(holder.itemView.context.getString(R.string.str_cost), optionModel.cost)
                // The checkbox state comes from selectedOptions, so rows that scroll back into
                // view show the current selection.
                holder.checkBox.isChecked = selectedOptions.contains(optionModel.id)
                // A tap flips the checkbox and then adds or removes the option id to match.
                // Example: an unchecked row with id 5 becomes checked, 5 is added, and the whole
                // list goes to the callback.
                holder.itemView.setOnClickListener {
                    holder.checkBox.isChecked = !holder.checkBox.isChecked
                    if (holder.checkBox.isChecked) {
                        selectedOptions.add(optionModel.id)
                    } else {
                        selectedOptions.remove(optionModel.id)
                    }
                    callback.selectedOptionsChanged(selectedOptions)
                }
            }
        }
    }

    /**
     * Passing null removes the estimate row and shifts the rows after the tariff back by one.
     */
    fun setEstimatedTrip(model: EstimatedTrip?) {
        estimatedTrip = model
        notifyDataSetChanged()
    }

    /**
     * The inflated item_progress root is itself cast to ProgressBar.
     */
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var progressBar: ProgressBar = itemView as ProgressBar
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var icon: ImageView = itemView.findViewById(R.id.icon)
        internal var title: TextView = itemView.findViewById(R.id.title)
        internal var cost: TextView = itemView.findViewById(R.id.cost)
        internal var checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        init {
            BitmapUtil.setRippleBackground(itemView, R.drawable.ripple_background_window, R.drawable.selector_background_window)
        }
    }

    inner class TariffViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Payment rows use only one description line, so the second is hidden once when the holder is
     * created. Tariff rows keep both.
     */
    inner class PaymentViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            description2.visibility = View.GONE
        }
    }

    inner class CommentViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            description2.visibility = View.GONE
        }
    }

    /**
     * Shared holder for the tariff, payment and comment rows. It looks up the title and the two
     * description views from item_confirm_order_item.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var title: TextView = itemView.findViewById(R.id.title)
        internal var description: TextView = itemView.findViewById(R.id.description)
        internal var description2: TextView = itemView.findViewById(R.id.description2)

        init {
            BitmapUtil.setRippleBackground(itemView, R.drawable.ripple_background_window, R.drawable.selector_background_window)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var header: TextView = itemView.findViewById(R.id.header)
    }

    inner class EstimateTripViewHolder(val binding: ItemEstimatedTripBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the screen hosting the list. Each method is called from a row's click
     * listener in onBindViewHolder.
     */
    interface Callback {
        fun commentSelected()
        fun paymentSelected()
        fun selectedOptionsChanged(selectedOptions: List<Int>)
        fun tariffSelected()
    }
}
