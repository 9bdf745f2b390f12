/*
 * Shows a list of tariff rows with icon, name and price, and passes row and icon taps to the
 * callback. New lists go in through setTariffs or clear, which hand them to ListAdapter's diffing
 * via submitList. diffUtils decides which rows move or redraw. Each bind reads the shared order
 * state in DataStorage to highlight the selected tariff, so the highlight reflects that state only
 * as of the last bind.
 */
package kg.nambaapps.taxiclient.adapters.redesign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.NewTariffAdapter
import kg.nambaapps.taxiclient.databinding.ItemRowTariffBinding
import kg.nambaapps.taxiclient.models.TariffTypeModel
import kg.nambaapps.taxiclient.utils.DataStorage

class RowTariffAdapter(private val callback: NewTariffAdapter.CallBack) : ListAdapter<TariffTypeModel, RowTariffAdapter.RowTariffViewHolder>(diffUtils) {

    companion object {
        val diffUtils = object : DiffUtil.ItemCallback<TariffTypeModel>() {
            override fun areItemsTheSame(
                oldItem: TariffTypeModel,
                newItem: TariffTypeModel
            ): Boolean {
                // Two entries count as the same row when their ids match, whatever else differs.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: TariffTypeModel,
                newItem: TariffTypeModel
            ): Boolean {
                // Only name, cost and estimatedPrice decide whether a matched row is rebound; a
                // change in any other field of a same-id item does not rebind it.
                return oldItem.name == newItem.name && oldItem.cost == newItem.cost && newItem.estimatedPrice == oldItem.estimatedPrice
            }
        }
    }

    fun setTariffs(tariffs: List<TariffTypeModel>) {
        // submitList diffs the new list against the current one rather than redrawing every row.
        submitList(tariffs)
    }

    fun clear() {
        // An empty list makes the diff remove every row.
        submitList(emptyList())
    }

    class RowTariffViewHolder(val binding: ItemRowTariffBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowTariffViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches the row view itself.
         */
        val binding = ItemRowTariffBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RowTariffViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RowTariffViewHolder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.itemView.context).load(item.icon).fitCenter().into(holder.binding.imageView)
        holder.binding.textViewName.text = item.name
        holder.itemView.setOnClickListener {
            callback.onTariffItemClick(item)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire
        // for it.
        holder.itemView.setOnLongClickListener {
            callback.onTariffInfoClick(item)
            return@setOnLongClickListener true
        }

        // Both branches set a colour because holders are recycled, and a row could otherwise keep
        // another tariff's highlight.
        if (DataStorage.instance.orderModel.tariffId == item.id) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_color))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
        }

        // Cleared first so a recycled row never shows the previous tariff's price before the
        // branches below run.
        holder.binding.textViewPrice.text = ""
        holder.binding.ivInfo.setOnClickListener {
            callback.onInfoImageClick()
        }

        // Only the exact text "0 сом" shows the info icon; INVISIBLE hides the price but keeps its
        // space in the layout.
        if (item.estimatedPrice != null && item.estimatedPrice == "0 сом") {
            holder.binding.ivInfo.visibility = View.VISIBLE
            holder.binding.textViewPrice.visibility = View.INVISIBLE
        } else {
            holder.binding.ivInfo.visibility = View.GONE
            holder.binding.textViewPrice.visibility = View.VISIBLE
            // For example, estimatedPrice "150 сом" shows "~150 сом", while a null estimate with
            // cost 120 shows "От 120 сом".
            item.estimatedPrice?.let {
                holder.binding.textViewPrice.text = "~${it}"
            } ?: run {
                holder.binding.textViewPrice.text = "От ${item.cost.toInt()} сом"
            }
        }
    }

}
