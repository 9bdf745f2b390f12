/*
 * Shows history detail rows from a list of SimpleModel, all in one layout. A row whose text is
 * null counts as a header, and this only chooses its gray background instead of the window color.
 */
package kg.nambaapps.taxiclient.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemHistoryDetailBinding
import kg.nambaapps.taxiclient.models.SimpleModel

class HistoryDetailAdapter(
    private var items: List<SimpleModel> = ArrayList()): RecyclerView.Adapter<HistoryDetailAdapter.ViewHolder>() {

    companion object {
        /**
         * Used only to tell header rows from content rows. Both types use the same holder.
         */
        private const val HEADER = 634
        private const val CONTENT = 381
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailAdapter.ViewHolder
            = ViewHolder(ItemHistoryDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HistoryDetailAdapter.ViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setBackgroundResource(
            if (getItemViewType(position) == HEADER)
                R.color.gray
            else R.color.windowBackground
        )
    }

    override fun getItemCount() = items.size

    /**
     * Example: a model with a title and null text is HEADER and shows gray. Any non-null text,
     * even an empty one, makes the row CONTENT.
     */
    override fun getItemViewType(position: Int) = if (items[position].text == null) HEADER else CONTENT

    inner class ViewHolder(private val binding: ItemHistoryDetailBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SimpleModel) {
            binding.title.text = item.title
            binding.content.text = item.text
        }
    }
}
