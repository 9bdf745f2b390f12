/*
 * Shows a list of address rows (history entries, search results and a show-on-map row) and
 * forwards taps to a SearchAddressAdapterDelegate. getItemViewType turns each item's type into its
 * enum ordinal, onCreateViewHolder maps that ordinal back to a holder, and onBindViewHolder fills
 * the holder. HISTORY and SEARCH rows share one layout and differ only in their icon, while MAP
 * rows only set a click handler. The companion callback diffs list updates by id and type.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemShowOnMapBinding
import kg.nambaapps.taxiclient.databinding.ListItemCreateAddressSearchBinding

/**
 * Every row's click goes to this delegate, which the adapter holds for its whole lifetime.
 */
class SearchAddressAdapter(private val delegate: SearchAddressAdapterDelegate) :
    ListAdapter<SearchAddressItem, RecyclerView.ViewHolder>(difUtils) {

    /**
     * Both this method and onCreateViewHolder read the same enum, so the ordinal stays a
     * consistent view type even if the constants are reordered.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * A view type outside the three ordinals throws. SEARCH (ordinal 1) inflates the same
     * list-item layout as HISTORY (ordinal 0).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SearchAddressType.HISTORY.ordinal -> SearchAddressVH(
                ListItemCreateAddressSearchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            SearchAddressType.MAP.ordinal -> SearchAddressMapVH(
                ItemShowOnMapBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            SearchAddressType.SEARCH.ordinal -> SearchAddressVH(
                ListItemCreateAddressSearchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw Exception()
        }
    }

    /**
     * This chooses by holder class rather than view type, so any HISTORY or SEARCH item must be a
     * SearchAddressInfo or the cast fails.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchAddressVH -> holder.bind(getItem(position) as SearchAddressItem.SearchAddressInfo)
            is SearchAddressMapVH -> holder.bind()
        }
    }

    inner class SearchAddressVH(private val binding: ListItemCreateAddressSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchAddressItem.SearchAddressInfo) {
            // The icon is the only thing that tells a history row from a search row.
            if (item.type == SearchAddressType.HISTORY) {
                binding.ivIcon.setImageResource(R.drawable.ic_history_btn)
            } else {
                binding.ivIcon.setImageResource(R.drawable.ic_search_btn)
            }
            itemView.setOnClickListener { }
            binding.tvName.text = item.name
            // Holders are recycled, so a blank address such as "  " hides the second line, and the
            // other branch must show it again.
            if (item.address.isNotBlank()) {
                binding.tvAddress.text = item.address
                binding.tvAddress.visibility = View.VISIBLE
            } else {
                binding.tvAddress.visibility = View.GONE
            }
            // Setting this on every bind makes a recycled holder report the item it now shows.
            itemView.setOnClickListener { delegate.onAddressClicked(item) }
        }
    }

    inner class SearchAddressMapVH(private val binding: ItemShowOnMapBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            itemView.setOnClickListener {
                delegate.onMapClicked()
            }
        }
    }

    companion object {
        private val difUtils = object : DiffUtil.ItemCallback<SearchAddressItem>() {
            override fun areItemsTheSame(
                oldItem: SearchAddressItem,
                newItem: SearchAddressItem
            ): Boolean {
                // A row matches only when both id and type match, so one id that appears as
                // history and as search counts as two rows.
                return oldItem.id == newItem.id && oldItem.type == newItem.type
            }

            override fun areContentsTheSame(
                oldItem: SearchAddressItem,
                newItem: SearchAddressItem
            ): Boolean {
                // Only id and type are compared, so a new name or address under the same id and
                // type is not rebound.
                return oldItem.id == newItem.id && oldItem.type == newItem.type
            }
        }
    }
}
