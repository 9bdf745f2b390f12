/*
 * Drives a RecyclerView drawer menu in which each item's type code picks its row layout: 0 is a
 * plain row with a count badge, 1 a divider, 2 a balance row with an amount and a progress
 * spinner, 3 a "new" row, and any other code falls back to a divider. Binding passes each item to
 * its matching holder and reports taps by item id. Callers mark an item as loading with
 * notifyItemLoading and as done with notifyItemFinishLoad. Both find the item by id, change it in
 * place and rebind only that position.
 */
package kg.nambaapps.taxiclient.adapters

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemMenuBalanceBinding
import kg.nambaapps.taxiclient.databinding.ItemMenuDividerBinding
import kg.nambaapps.taxiclient.databinding.ItemMenuNewBinding
import kg.nambaapps.taxiclient.databinding.ItemMenuRowBinding
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener
import kg.nambaapps.taxiclient.models.DrawerMenuItem
import kg.nambaapps.taxiclient.utils.BitmapUtil

class MenuAdapter(private val context: Context, private val items: List<DrawerMenuItem>, private val menuInterface: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * NoValue is also the default for notifyItemFinishLoad, so finishing a load without a value
     * hides the balance amount.
     */
    companion object {
        // Badge value that hides the balance badge
        const val NoValue = -1.0
    }

    /**
     * The item's type code is returned unchanged as the view type, and onCreateViewHolder maps it
     * to a layout.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * The else branch means an unexpected type code still gets a holder, shown as a divider,
     * instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> RowViewHolder(ItemMenuRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> DividerViewHolder(ItemMenuDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> BalanceViewHolder(ItemMenuBalanceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> NewViewHolder(ItemMenuNewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DividerViewHolder(ItemMenuDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Divider holders have no bind and fall through this when without error.
        when (holder) {
            is RowViewHolder -> holder.bind(item)
            is BalanceViewHolder -> holder.bind(item)
            is NewViewHolder -> holder.bind(item)
        }
        // The listener is set on every holder, dividers included, so tapping a divider also
        // reports its item id.
        holder.itemView.setOnClickListener { menuInterface.onClickIn(item.id) }
    }

    override fun getItemCount() = items.size

    /**
     * Converts the count to Double, so a count of 3 becomes 3.0 and the row badge shows "3".
     */
    fun notifyItemFinishLoad(id: Int, newBadgeCount: Int) = notifyItemFinishLoad(id, newBadgeCount.toDouble())

    /**
     * Uses the first item whose id matches. An unknown id gives index -1, and then nothing changes
     * and nothing is redrawn.
     */
    fun notifyItemFinishLoad(id: Int, newBadgeCount: Double = NoValue) {
        val index = items.indexOfFirst { it.id == id }
        Log.d(javaClass.simpleName, "notifyItemFinishLoad $index $newBadgeCount")
        if (index != -1) {
            items[index].badgeCount = newBadgeCount
            // Setting isLoaded to true hides the spinner that BalanceViewHolder shows while a load
            // is in progress.
            items[index].isLoaded = true
            notifyItemChanged(index)
        }
    }

    /**
     * Only clears isLoaded. The old badgeCount stays, so a balance row keeps its last amount while
     * showing the spinner.
     */
    fun notifyItemLoading(id: Int) {
        val index = items.indexOfFirst { it.id == id }
        if (index != -1) {
            items[index].isLoaded = false
            notifyItemChanged(index)
        }
    }

    inner class RowViewHolder(private val binding: ItemMenuRowBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            BitmapUtil.setRippleBackground(binding.root, R.drawable.ripple_background_black, R.drawable.selector_background_black)
        }

        fun bind(item: DrawerMenuItem) {
            // Converts 24dp to pixels for a square badge, so a display density of 2.0 gives 48 by
            // 48 px.
            val length = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
            binding.badge.layoutParams = LinearLayout.LayoutParams(length, length)
            binding.badge.setBackgroundResource(R.drawable.red_circle)
            // Counts up to 9 are shown truncated to an integer, so 4.0 shows "4" and 12.0 shows
            // "9+". Zero and negative values get text here but are hidden by the next visibility
            // check.
            binding.badge.text = if (item.badgeCount <= 9) "${item.badgeCount.toInt()}" else "9+"
            Log.d(javaClass.simpleName, "RowViewHolder ${item.badgeCount}")
            // Only a positive count shows the badge, so 0 and NoValue (-1.0) both hide it.
            binding.badge.visibility = if (item.badgeCount > 0) View.VISIBLE else View.GONE
            binding.drawerRowIcon.setImageResource(item.icon)
            binding.drawerRowTitle.setText(item.title)
        }
    }


    inner class DividerViewHolder(binding: ItemMenuDividerBinding) : RecyclerView.ViewHolder(binding.root)

    inner class NewViewHolder(private val binding: ItemMenuNewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            BitmapUtil.setRippleBackground(binding.root, R.drawable.ripple_background_black, R.drawable.selector_background_black)
        }

        fun bind(item: DrawerMenuItem) {
            binding.drawerRowIcon.setImageResource(item.icon)
            binding.drawerRowTitle.setText(item.title)
        }
    }

    inner class BalanceViewHolder(private val binding: ItemMenuBalanceBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            BitmapUtil.setRippleBackground(binding.root, R.drawable.ripple_background_black, R.drawable.selector_background_black)
        }

        fun bind(item: DrawerMenuItem) {
            // The balance badge sizes to its text and has no background, unlike the fixed red
            // circle on plain rows.
            binding.badge.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.badge.setBackgroundResource(0)
            // Formats the Double amount with the float_cost string resource pattern.
            binding.badge.text = String.format(context.getString(R.string.float_cost), item.badgeCount)
            binding.drawerRowIcon.setImageResource(item.icon)
            binding.drawerRowTitle.setText(item.title)
            // Uses an exact comparison with -1.0, so a balance of 0.0 is still shown.
            binding.badge.visibility = if (item.badgeCount == NoValue) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if (item.isLoaded) View.GONE else View.VISIBLE
        }
    }
}
