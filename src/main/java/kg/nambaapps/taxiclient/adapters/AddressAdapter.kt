/*
 * Shows a mixed list of address rows (a show-on-map entry, a favorites entry, saved
 * home/work/other addresses, search suggestions and history entries) and passes taps to the
 * AddressesAdapterInterface given to the constructor. ListAdapter diffs each submitted list with
 * diffUtil. getItemViewType maps every GenericAddress subtype to a view type constant,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the item at
 * that position for the matching holder. History rows share the adapter's two date formats to
 * reformat their timestamps, and suggestion rows choose their description by whether the place is
 * in Bishkek.
 */
package kg.nambaapps.taxiclient.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemAddressFavoriteBinding
import kg.nambaapps.taxiclient.databinding.ItemAddressHistoryBinding
import kg.nambaapps.taxiclient.databinding.ListItemMyAddressDestinationBinding
import kg.nambaapps.taxiclient.dto.GenericAddress
import kg.nambaapps.taxiclient.interfaces.AddressesAdapterInterface
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType

class AddressAdapter(private val addressesAdapterInterface: AddressesAdapterInterface) :
    ListAdapter<GenericAddress, RecyclerView.ViewHolder>(diffUtil) {
    /**
     * Parses history "created" strings written as year-month-day hour:minute, using the device
     * default locale and time zone. If this is set to null, history rows leave the date text
     * untouched.
     */
    var currentFormat: DateFormat? = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Prints the full month name in the language code stored under "language" in shared
     * preferences, or the device language when that value is missing or empty. It is built once
     * per adapter, so a later language change only shows up in a new adapter.
     */
    var newFormat: DateFormat? =
        SimpleDateFormat( "d MMMM yyyy HH:mm",
            Locale(
                DataStorage.instance.sharedPreferences.getString("language", "").orEmpty()
                    .ifEmpty { Locale.getDefault().language }
            )
        )
    private var progressVisible = false

    companion object {
        /**
         * These values only need to be distinct. Any type not listed in onCreateViewHolder, which
         * includes Progress, gets the progress layout.
         */
        private const val ShowOnMap = 0
        private const val Favorite = 1
        private const val Favorites = 2
        private const val History = 3
        private const val Address = 4
        private const val Progress = 5

        /**
         * Rows count as the same item when their identifiers match, which lets DiffUtil animate
         * moves. Contents are compared with equals to decide whether an already matched row needs
         * rebinding.
         */
        val diffUtil = object : DiffUtil.ItemCallback<GenericAddress>() {
            override fun areItemsTheSame(oldItem: GenericAddress, newItem: GenericAddress): Boolean {
                return newItem.identifier == oldItem.identifier
            }

            override fun areContentsTheSame(oldItem: GenericAddress, newItem: GenericAddress): Boolean {
                return newItem == oldItem
            }

        }
    }


    /**
     * Favorites and Address inflate the same binding but get different holders, so they differ
     * only in how they are bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ShowOnMap -> ShowOnMapViewHolder(
                inflater.inflate(
                    R.layout.item_show_on_map, parent, false
                )
            )
            Favorites ->
                MyAddressesDestinationVH(ListItemMyAddressDestinationBinding.inflate(inflater, parent, false))

            Address ->
                SuggestAddressViewHolder(ListItemMyAddressDestinationBinding.inflate(inflater, parent, false))

            Favorite -> FavoriteViewHolder(
                ItemAddressFavoriteBinding.inflate(inflater, parent, false)
            )
            History -> HistoryViewHolder(ItemAddressHistoryBinding.inflate(inflater, parent, false))

            else -> ProgressViewHolder(
                inflater.inflate(R.layout.item_progress, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (itemCount == 0) return Progress

        // The when has no else, so it must cover every GenericAddress subtype; a new subtype needs
        // a view type here. Both history subtypes map to History, whose holder fills only a
        // HistoryAddressDto.
        return when (getItem(position)) {
            is GenericAddress.ShowMap -> ShowOnMap
            is GenericAddress.AddressDto -> Address
            is GenericAddress.MyAddressFavorite -> Favorites
            is GenericAddress.HistoryAddressDto -> History
            is GenericAddress.FavoriteAddress -> Favorite
            is GenericAddress.BookingHistoryAddressDto -> History
        }
    }

    /**
     * The holder class decides the cast. MyAddressesDestinationVH and SuggestAddressViewHolder
     * cast without a check, so the item at that position must be the subtype getItemViewType
     * mapped there. ProgressViewHolder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowOnMapViewHolder -> holder.bind()
            is FavoriteViewHolder -> holder.bind()
            is MyAddressesDestinationVH -> getItem(position)?.let { holder.bind(it as GenericAddress.MyAddressFavorite) }
            is HistoryViewHolder -> (getItem(position) as? GenericAddress.HistoryAddressDto)?.let { holder.bind(it) }
            is SuggestAddressViewHolder -> holder.bind((getItem(position)) as GenericAddress.AddressDto)
        }
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
    }



    inner class ShowOnMapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // A show-on-map row carries no data, so binding only attaches the callback.
            itemView.setOnClickListener { addressesAdapterInterface.showOnMapSelected() }
        }
    }

    inner class FavoriteViewHolder(binding: ItemAddressFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            itemView.setOnClickListener { addressesAdapterInterface.favoriteSelected() }
        }
    }

    inner class HistoryViewHolder(private val binding: ItemAddressHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bookingHistoryAddressDto: GenericAddress.HistoryAddressDto) {
            binding.address.text = bookingHistoryAddressDto.address
            // SimpleDateFormat.parse throws ParseException on text that does not match the
            // pattern, and nothing catches it here. time is null only when currentFormat is null.
            val time = currentFormat?.parse(bookingHistoryAddressDto.created)
            if (time != null) {
                binding.date.text = newFormat?.format(time)
            }
            // Exactly one of the two dots is visible, and isFocusFirstEdit picks which one.
            binding.firstDot.visibility =
                if (bookingHistoryAddressDto.isFocusFirstEdit) View.VISIBLE else View.GONE
            binding.secondDot.visibility =
                if (bookingHistoryAddressDto.isFocusFirstEdit) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                addressesAdapterInterface.historySelected(bookingHistoryAddressDto)
            }
        }
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the root of item_progress to be a ProgressBar itself and not a
         * container.
         */
        internal var progressBar: ProgressBar = itemView as ProgressBar
    }

    inner class MyAddressesDestinationVH(private val binding: ListItemMyAddressDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(destination: GenericAddress.MyAddressFavorite) {
            // HOME and WORK get their own icons. Any other address type, including null, gets the
            // star.
            if (destination.addressType == MyAddressDestinationType.HOME) {
                binding.ivIcon.setImageResource(R.drawable.ic_home_button)
            } else if (destination.addressType == MyAddressDestinationType.WORK) {
                binding.ivIcon.setImageResource(R.drawable.ic_work_button)
            } else {
                binding.ivIcon.setImageResource(R.drawable.ic_star_button)
            }
            binding.tvAddress.text = destination.address
            binding.tvAddressDescription.text = destination.description

            itemView.setOnClickListener {
                // The item is looked up again when the click happens rather than taken from
                // destination, so the callback gets whatever item sits at that position now.
                // NO_POSITION means the holder is detached or a layout is pending, and the click
                // is ignored.
                val position = this@MyAddressesDestinationVH.absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                this@AddressAdapter.getItem(position)?.let {
                    Log.e("click", "clickAdapter")
                    addressesAdapterInterface.clickFavoriteAddress(
                        it as GenericAddress.MyAddressFavorite
                    )
                }
            }
        }
    }

    inner class SuggestAddressViewHolder(private val binding: ListItemMyAddressDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(addressDto: GenericAddress.AddressDto) {
            // The layout is shared with saved-address rows, and suggestions hide its detail
            // button.
            binding.btnDetail.visibility = View.GONE
            binding.tvAddress.text = addressDto.name
            // A space is added only after a non-blank street. For example, street "Chui" with
            // house "12" gives "Chui 12", a null street with house "12" gives "12", and "Chui"
            // with a null house gives "Chui " with a trailing space.
            val street: String = (addressDto.street ?: "") + (if (addressDto.street.isNullOrBlank()) "" else " ") + (addressDto.house_number ?: "")
            buildAddress(addressDto, street)
            binding.ivIcon.setImageResource(R.drawable.ic_search_btn)

            itemView.setOnClickListener {
                // A street-layer result sends only its name, or "" when the name is null, to
                // onVenueAddressClick. Every other layer is converted with AddressDto.mapTo and
                // passed to onSearchAddressClick.
                if (addressDto.layerType == "street") {
                    addressesAdapterInterface.onVenueAddressClick(addressDto.name ?: "")
                } else {
                    addressesAdapterInterface.onSearchAddressClick(GenericAddress.AddressDto.mapTo(addressDto))

                }
            }

        }

        private fun buildAddress(address: GenericAddress.AddressDto, addressStreet: String) {
            // City, town and village are upper-cased with Locale.ROOT, and each one is compared
            // whole against "бишкек", so a value that merely contains that word does not match.
            if (listOf(address.city?.toUpperCase(Locale.ROOT) ?: "", address.town?.toUpperCase(Locale.ROOT)
                    ?: "", address.village?.toUpperCase(Locale.ROOT) ?: "")
                        .contains("бишкек".toUpperCase(Locale.ROOT))
            ) {
               // Inside that city, only the street part is shown, and the description is hidden
               // when the street is blank.
               if (addressStreet.isNotBlank()) {
                   binding.tvAddressDescription.text = "${addressStreet}"
                   binding.tvAddressDescription.visibility = View.VISIBLE
                } else {
                    binding.tvAddressDescription.visibility = View.GONE
                }
            } else {
                // Otherwise city, town (dropped when it equals city), village and street are
                // joined with single spaces. Empty parts keep their spaces, so city "Kant", town
                // "Kant", no village and street "Lenina 5" give "Kant   Lenina 5". The trim below
                // removes spaces only at the two ends.
                binding.tvAddressDescription.text =
                    "${address.city ?: ""}" +
                            " ${if (address.town != address.city) address.town ?: "" else ""}" +
                            " ${address.village ?: ""}" +
                            " $addressStreet"
                binding.tvAddressDescription.text =
                    binding.tvAddressDescription.text.trim()

                binding.tvAddressDescription.visibility = View.VISIBLE
            }
        }
    }
}
