/*
 * Shows section titles, saved addresses, dividers and search results in one RecyclerView list that
 * ListAdapter diffs. getItemViewType maps each MyAddressItemDto subclass to a MyAddressType
 * ordinal, and onCreateViewHolder inflates the matching binding and holder for that number.
 * onBindViewHolder then casts the item back to the subclass its holder expects. Row taps and menu
 * choices go to the delegate given at construction. Saved-address and search-result rows share one
 * layout and differ only in how they are bound.
 */
package kg.nambaapps.taxiclient.views.myAddresses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ListItemMyAddressDestinationBinding
import kg.nambaapps.taxiclient.databinding.ListItemMyAddressDividerBinding
import kg.nambaapps.taxiclient.databinding.ListItemMyAddressTitleBinding

/**
 * delegate receives every click handled by the holders below.
 */
class MyAddressesAdapter(
    private val delegate: MyAddressAdapterDelegate,
) : ListAdapter<MyAddressItemDto, RecyclerView.ViewHolder>(difUtils) {

    companion object {
        /**
         * Items with equal ids count as the same row, which is rebound when a saved address's
         * fields differ.
         */
        private val difUtils = object : DiffUtil.ItemCallback<MyAddressItemDto>() {
            override fun areItemsTheSame(
                oldItem: MyAddressItemDto,
                newItem: MyAddressItemDto,
            ): Boolean = oldItem.id == newItem.id

            // A pair where either item is not a MyAddressDestination always counts as unchanged,
            // so only saved-address rows are rebound in place. For example, two destinations with
            // id 3 whose latitude differs give false, so that row is rebound.
            override fun areContentsTheSame(
                oldItem: MyAddressItemDto,
                newItem: MyAddressItemDto,
            ): Boolean = oldItem !is MyAddressItemDto.MyAddressDestination || newItem !is MyAddressItemDto.MyAddressDestination ||
                    oldItem.address == newItem.address && oldItem.description == newItem.description &&
                    oldItem.addressType == newItem.addressType && oldItem.isAdd == newItem.isAdd &&
                    oldItem.longitude == newItem.longitude && oldItem.latitude == newItem.latitude

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always one of the ordinals returned by getItemViewType. Any other number
        // throws here.
        return when (viewType) {
            MyAddressType.DESTINATION.ordinal -> {
                val itemBinding = ListItemMyAddressDestinationBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MyAddressesDestinationVH(itemBinding)
            }
            MyAddressType.SEARCH_DESTINATION.ordinal -> {
                val itemBinding = ListItemMyAddressDestinationBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MyAddressesSearchDestinationVH(itemBinding)
            }
            MyAddressType.TITLE.ordinal -> {
                val itemBinding = ListItemMyAddressTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MyAddressesTitleVH(itemBinding)
            }
            MyAddressType.DIVIDER.ordinal -> {
                val itemBinding = ListItemMyAddressDividerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MyAddressesDividerVH(itemBinding)
            }
            else -> {
                throw Throwable("MyAddress adapter viewtype not found")
            }
        }
    }

    /**
     * The holder was created for this position's view type, so each cast matches the item's
     * subclass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is MyAddressesDestinationVH -> {
                holder.bind(item as MyAddressItemDto.MyAddressDestination)
            }
            is MyAddressesSearchDestinationVH -> {
                holder.bind(item as MyAddressItemDto.MyAddressSearchDestination)
            }
            is MyAddressesTitleVH -> {
                holder.bind(item as MyAddressItemDto.MyAddressTitle)
            }
            is MyAddressesDividerVH -> {
                holder.bind(item as MyAddressItemDto.MyAddressDivider)
            }
        }
    }



    /**
     * The when is exhaustive over the sealed class, so adding a subclass fails to compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is MyAddressItemDto.MyAddressDestination -> {
                MyAddressType.DESTINATION.ordinal
            }
            is MyAddressItemDto.MyAddressSearchDestination -> {
                MyAddressType.SEARCH_DESTINATION.ordinal
            }
            is MyAddressItemDto.MyAddressDivider -> {
                MyAddressType.DIVIDER.ordinal
            }
            is MyAddressItemDto.MyAddressTitle -> {
                MyAddressType.TITLE.ordinal
            }
        }
    }

    inner class MyAddressesTitleVH(private val binding: ListItemMyAddressTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: MyAddressItemDto.MyAddressTitle) {
            // setText with an Int treats it as a string resource id, not as text.
            binding.tvTitle.setText(title.title)
        }

    }

    inner class MyAddressesDestinationVH(private val binding: ListItemMyAddressDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(destination: MyAddressItemDto.MyAddressDestination) {
            // HOME and WORK get their own icons; every other type gets the star.
            if (destination.addressType == MyAddressDestinationType.HOME) {
                binding.ivIcon.setImageResource(R.drawable.ic_home_button)
            } else if (destination.addressType == MyAddressDestinationType.WORK) {
                binding.ivIcon.setImageResource(R.drawable.ic_work_button)
            } else {
                binding.ivIcon.setImageResource(R.drawable.ic_star_button)
            }

            binding.tvAddress.text = destination.address
            binding.tvAddressDescription.text = destination.description

            // An add row hides the detail button and makes the whole row start adding an address
            // of this type. Only OTHER swaps the star for the add icon; HOME and WORK keep their
            // own icons.
            if (destination.isAdd) {
                if (destination.addressType == MyAddressDestinationType.OTHER) {
                    binding.ivIcon.setImageResource(R.drawable.ic_add_button)
                }

                binding.btnDetail.visibility = View.GONE
                itemView.setOnClickListener { delegate.onAddBtnClicked(destination.addressType) }
            } else {
                binding.btnDetail.visibility = View.VISIBLE
                // Holders are recycled, so the row listener is replaced with a no-op. Otherwise a
                // holder that last showed an add row would still call onAddBtnClicked.
                itemView.setOnClickListener {}

                binding.btnDetail.setOnClickListener {
                    // The popup is built with the PopupMenu style through a themed context, rather
                    // than with the row's own theme.
                    val wrapper = ContextThemeWrapper(itemView.context, R.style.PopupMenu)
                    val menu = PopupMenu(wrapper, binding.btnDetail)
                    menu.menuInflater.inflate(R.menu.menu_favorites_item_list, menu.menu)
                    menu.setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.delete -> {
                                // The item is looked up at click time through adapterPosition, not
                                // captured at bind time, so the row's current list item is the one
                                // passed on.
                                delegate.onDeleteClicked(getItem(adapterPosition) as MyAddressItemDto.MyAddressDestination)
                                return@setOnMenuItemClickListener true
                            }
                            R.id.edit -> {
                                delegate.onEditClicked(getItem(adapterPosition) as MyAddressItemDto.MyAddressDestination)
                                return@setOnMenuItemClickListener true
                            }
                        }
                        // Menu items other than delete and edit are also reported as handled.
                        true
                    }
                    menu.show()
                }
            }
        }
    }


    inner class MyAddressesSearchDestinationVH(private val binding: ListItemMyAddressDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(destination: MyAddressItemDto.MyAddressSearchDestination) {
            binding.apply {
                // Search rows never show the detail button, but they always show the divider.
                btnDetail.visibility = View.GONE
                tvAddress.text = destination.address
                tvAddressDescription.text = destination.description
                divider.visibility = View.VISIBLE
                when (destination.addressType) {
                    MyAddressDestinationType.HOME -> {
                        ivIcon.setImageResource(R.drawable.ic_home_button)
                    }
                    MyAddressDestinationType.WORK -> {
                        ivIcon.setImageResource(R.drawable.ic_work_button)
                    }
                    MyAddressDestinationType.OTHER -> {
                        ivIcon.setImageResource(R.drawable.ic_star_button)
                    }
                    else -> {}
                }

                // Reads the clicked row's item at click time and hands it to the delegate as the
                // chosen search result.
                itemView.setOnClickListener {
                    delegate.sendResultBackToSearchActivity(getItem(adapterPosition) as MyAddressItemDto.MyAddressSearchDestination)
                }
            }
        }
    }

    inner class MyAddressesDividerVH(binding: ListItemMyAddressDividerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Nothing to bind; the divider layout is static.
         */
        fun bind(divider: MyAddressItemDto.MyAddressDivider) {

        }
    }
}
