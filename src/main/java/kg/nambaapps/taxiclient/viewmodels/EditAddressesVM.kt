/*
 * Builds the rows shown under a pickup field (focus 0) and a destination field (focus 1), and
 * writes the chosen address into the shared DataStorage order. Ride history and favorites arrive
 * through ApiClient callbacks. Typed text of three or more characters starts a delayed suggestion
 * request for its own field. getAddress merges history, favorites and suggestions into the list
 * the AddressAdapter shows. Row clicks come back through the AddressesAdapterInterface overrides,
 * which store the text, coordinates and trip-estimate point for the focused field and then ask the
 * view to refill its inputs.
 */
package kg.nambaapps.taxiclient.viewmodels

import android.os.Handler
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.mapbox.geojson.Point

import java.util.UUID

import kg.nambaapps.taxiclient.adapters.AddressAdapter
import kg.nambaapps.taxiclient.dto.GenericAddress
import kg.nambaapps.taxiclient.interfaces.AddressesAdapterInterface
import kg.nambaapps.taxiclient.models.AddressModel
import kg.nambaapps.taxiclient.models.AddressSuggestResponse
import kg.nambaapps.taxiclient.models.HistoryModel
import kg.nambaapps.taxiclient.models.response.FavoriteAddressListResponse
import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.EditAddressesInterface
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The adapter is built with this instance as its callback, so its row clicks reach the override
 * methods below. The view supplies the current focus, where 0 is the pickup field and 1 is the
 * destination field.
 */
class EditAddressesVM(private val viewInterface: EditAddressesInterface) : AddressesAdapterInterface {

    /**
     * There is one Handler per field, so cancelling a pending search in one field leaves the other
     * field's search alone. Handler() binds to the Looper of the thread that builds this object,
     * and posted searches run on that thread.
     */
    private val firstAddressHandler = Handler()
    private val secondAddressHandler = Handler()
    /**
     * This is the debounce time in milliseconds. A search fires only after the text has stayed
     * unchanged this long.
     */
    private val DELAY: Long = 200

    /**
     * These favorites are placed after the other favorites, and only while the search text is
     * empty.
     */
    private val defaultFavoritesAddresses = mutableListOf<GenericAddress.MyAddressFavorite>()
    private var favoritesAddresses = mutableListOf<GenericAddress.MyAddressFavorite>()
    /**
     * This holds the last text passed to getAddress. The no-argument overload rebuilds the list
     * from it.
     */
    private var searchingAddress: String = ""

    private var bookingHistory = ArrayList<GenericAddress.HistoryAddressDto>()
    /**
     * These two fixed rows get one UUID each for the life of the view model. The same objects are
     * reused in every rebuilt list.
     */
    private val map = GenericAddress.ShowMap(UUID.randomUUID())
    private val favorite = GenericAddress.FavoriteAddress(UUID.randomUUID())
    /**
     * These are the suggestions for each field. Each response replaces them, and they are emptied
     * when their field drops to two characters or fewer.
     */
    private var firstAddresses = listOf<GenericAddress.AddressDto>()
    private var secondAddresses = listOf<GenericAddress.AddressDto>()
    private val addressAdapter: AddressAdapter = AddressAdapter(this)

    /**
     * Rebuilds the list with the last search text, for example after new history arrives.
     */
    private fun getAddress(): List<GenericAddress> = getAddress(searchingAddress)

    /**
     * Records searchString as the current search as a side effect. Example with "" and no
     * suggestions: [map, other favorites, HOME, WORK, every history entry]. Example with "Ab":
     * [map, favorite, history entries containing "Ab", suggestions of the focused field].
     */
    private fun getAddress(searchString: String): List<GenericAddress> {
        searchingAddress = searchString
        val data = mutableListOf<GenericAddress>()
        data.add(map)
        if (searchString.isNotEmpty()) {
            data.add(favorite)
        } else {
            data.addAll(favoritesAddresses)
            data.addAll(defaultFavoritesAddresses)
        }
        // Used only for its side effect: every history entry is marked for the pickup field or
        // not, based on the focus at the moment of the rebuild.
        bookingHistory.map {
            it.isFocusFirstEdit = viewInterface.getCurrentFocus() == 0
        }
        // The test here is isNotBlank, while the other checks use isNotEmpty. For text of only
        // spaces, the favorite row and suggestions are added but history is not filtered. When it
        // does filter, the substring match is case-sensitive.
        val filteredHistory = if (searchingAddress.isNotBlank()) {
            bookingHistory.filter { it.address.contains(searchingAddress) }
        } else {
            bookingHistory
        }
        data.addAll(filteredHistory)

        if (searchString.isNotEmpty()) {
            // Only the focused field's suggestions are shown. Focus 1 takes secondAddresses, and
            // any other value takes firstAddresses.
            data.addAll(if (viewInterface.getCurrentFocus() == 1) secondAddresses else firstAddresses)
        }
        return data
    }

    /**
     * Must run before results arrive so the recycler shows this view model's adapter.
     */
    fun setupRecycler(recyclerView: RecyclerView) {
        recyclerView.adapter = addressAdapter
    }

    /**
     * Starts the history load. Favorites are loaded separately through getFavoritesAddresses.
     */
    fun setUpAddresses() {
        getHistory()
    }

    fun getFavoritesAddresses() {
        ApiClient.get().getUserFavorites(object :
            Callback<FavoriteAddressListResponse> {
            override fun onResponse(call: Call<FavoriteAddressListResponse>, response: Response<FavoriteAddressListResponse>) {
                try {
                    // On success the list is rebuilt through filterFavoriteAddress. The other
                    // branches only hide the progress row.
                    if (response.isSuccessful && response.body() != null) {
                        val favoriteAddressesResponse = response.body()!!.data
                        filterFavoriteAddress(favoriteAddressesResponse)
                    } else {
                        addressAdapter.setProgressVisible(false)
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                    addressAdapter.setProgressVisible(false)
                }
            }

            override fun onFailure(call: Call<FavoriteAddressListResponse>, t: Throwable) {
                Timber.e(t)
                addressAdapter.setProgressVisible(false)
            }
        })
    }

    /**
     * Only the first HOME and the first WORK entry move to defaultFavoritesAddresses, in that
     * order. Any further ones stay with the other favorites. The list is rebuilt with them at once.
     */
    private fun filterFavoriteAddress(addressesResponse: List<FavoriteAddressesResponse>) {
        // Each favorite from the response gets a fresh UUID on every load.
        addressesResponse.map {
            GenericAddress.MyAddressFavorite(
                UUID.randomUUID(),
                it.name,
                it.address,
                it.addressType,
                it.longitude,
                it.latitude
            )
        }.let { list ->
            val mutableList = list.toMutableList()
            defaultFavoritesAddresses.clear()
            mutableList.find { it.addressType == MyAddressDestinationType.HOME }?.let {
                mutableList.remove(it)
                defaultFavoritesAddresses.add(it)
            }
            mutableList.find { it.addressType == MyAddressDestinationType.WORK }?.let {
                mutableList.remove(it)
                defaultFavoritesAddresses.add(it)
            }
            favoritesAddresses = mutableList
        }
        // Rebuilds with the current search text, so favorites appear at once if the field is
        // empty.
        updateAdapter(searchingAddress)
    }

    private fun getHistory() {
        // The progress row shows until the history response or failure arrives.
        addressAdapter.setProgressVisible(true)
        ApiClient.get().getHistory(object : Callback<HistoryModel> {
            override fun onResponse(
                call: Call<HistoryModel>,
                response: Response<HistoryModel>
            ) {
                addressAdapter.setProgressVisible(false)
                if (response.isSuccessful && response.body()!!.success) {
                    // The history is stored in DataStorage and then read back from there, so the
                    // local name holds the stored list.
                    DataStorage.instance.myHistory = response.body()?.bookingHistory
                    val bookingHistory = DataStorage.instance.myHistory
                    if (bookingHistory.isNotEmpty()) {
                        // Each booking contributes both its pickup address and its destination
                        bookingHistory.map { GenericAddress.BookingHistoryAddressDto.mapFromExceptWithoutCoordinates(it) }
                            .mapNotNull { historyDto ->
                                historyDto?.let {
                                    // Focus is read once per booking, and getAddress refreshes it
                                    // on each rebuild. Both rows of a booking share its id and
                                    // creation time.
                                    val focusFirstEdit = viewInterface.getCurrentFocus() == 0
                                    this@EditAddressesVM.bookingHistory.add(
                                        GenericAddress.HistoryAddressDto(
                                            UUID.randomUUID(),
                                            historyDto.id,
                                            historyDto.address,
                                            historyDto.created,
                                            historyDto.addressLongitude,
                                            historyDto.addressLatitude,
                                            focusFirstEdit
                                        )
                                    )
                                    this@EditAddressesVM.bookingHistory.add(
                                        GenericAddress.HistoryAddressDto(
                                            UUID.randomUUID(),
                                            historyDto.id,
                                            historyDto.destination,
                                            historyDto.created,
                                            historyDto.destinationLongitude,
                                            historyDto.destinationLatitude,
                                            focusFirstEdit
                                        )
                                    )
                                }
                            }.toList()
                        // New rows are appended to the rows already held. Duplicates by address
                        // text are then dropped, keeping the first one. Example: if one booking's
                        // destination equals a later booking's pickup, only the destination row
                        // remains.
                        this@EditAddressesVM.bookingHistory = this@EditAddressesVM.bookingHistory
                            .distinctBy { h -> h.address }
                            .toCollection(ArrayList())
                        // Empties the adapter before the rebuilt list is submitted.
                        addressAdapter.submitList(null)
                        addressAdapter.submitList(getAddress())
                    }
                }
            }

            override fun onFailure(call: Call<HistoryModel>, t: Throwable) {
                addressAdapter.setProgressVisible(false)
            }
        })

    }

    /**
     * Saves both field texts into the shared order and logs the destination.
     */
    fun onPause(firstAddress: String, secondAddress: String) {
        val dataStorage = DataStorage.instance
        dataStorage.orderModel.address = firstAddress
        dataStorage.orderModel.destination = secondAddress
        Log.d(
            "****************",
            " " + DataStorage.instance.orderModel.destination
        )
    }

    override fun showOnMapSelected() {
        viewInterface.showMap()
    }

    override fun favoriteSelected() {
        viewInterface.favoriteSelected()
    }

    /**
     * Focus 1 fills the destination. Any other focus fills the pickup, whose coordinates are
     * narrowed to Float. Point.fromLngLat takes longitude first.
     */
    override fun historySelected(history: GenericAddress.HistoryAddressDto) {
        if (viewInterface.getCurrentFocus() == 1) {
            DataStorage.instance.orderModel.destination = history.address
            DataStorage.instance.destinationForTripEsimate =
                Point.fromLngLat(history.longitude, history.latitude)
        } else {
            DataStorage.instance.orderModel.address = history.address
            DataStorage.instance.orderModel.start_lat = history.latitude.toFloat()
            DataStorage.instance.orderModel.start_lng = history.longitude.toFloat()
            DataStorage.instance.startForTripEsimate =
                Point.fromLngLat(history.longitude, history.latitude)
        }
        // Clearing the markers runs after the view has refilled its fields from the updated order.
        viewInterface.fillCurrentAddress()
        DataStorage.instance.clearMarkers()
    }

    /**
     * This follows the same split as historySelected, using the suggestion's full address and
     * location.
     */
    override fun onSearchAddressClick(address: AddressModel) {
        if (viewInterface.getCurrentFocus() == 1) {
            DataStorage.instance.orderModel.destination = address.fullAddress
            DataStorage.instance.destinationForTripEsimate = address.location.latLng
        } else {
            DataStorage.instance.orderModel.address = address.fullAddress
            DataStorage.instance.orderModel.start_lat =
                address.location.lat.toFloat()
            DataStorage.instance.orderModel.start_lng =
                address.location.lon.toFloat()
            DataStorage.instance.startForTripEsimate = address.location.latLng
        }
        viewInterface.fillCurrentAddress()
        DataStorage.instance.clearMarkers()
    }

    /**
     * Searches right away with the row's text for the focused field, with no debounce delay.
     */
    override fun onVenueAddressClick(address: String) {
        searchAddress(address, viewInterface.getCurrentFocus())
    }

    /**
     * Besides the address, the favorite's description is stored. searchAddress uses it to hide
     * matching suggestions in the other field.
     */
    override fun clickFavoriteAddress(favorite: GenericAddress.MyAddressFavorite) {
        if (viewInterface.getCurrentFocus() == 1) {
            DataStorage.instance.orderModel.destination = favorite.address
            DataStorage.instance.orderModel.favoriteDestination = favorite.description
            DataStorage.instance.destinationForTripEsimate =
                Point.fromLngLat(favorite.longitude, favorite.latitude)
        } else {
            DataStorage.instance.orderModel.address = favorite.address
            DataStorage.instance.orderModel.favoriteAddress = favorite.description
            DataStorage.instance.orderModel.start_lat = favorite.latitude.toFloat()
            DataStorage.instance.orderModel.start_lng = favorite.longitude.toFloat()
            DataStorage.instance.startForTripEsimate =
                Point.fromLngLat(favorite.longitude, favorite.latitude)
        }
        viewInterface.fillCurrentAddress()
        DataStorage.instance.clearMarkers()
    }

    fun onAddressEditTextChanged(address: String, focus: Int) {
        // Text of two characters or fewer never reaches the server. Example: "ab" cancels the
        // field's pending search and clears its suggestions. If history exists, the list is
        // rebuilt with history filtered by "ab".
        if (address.length <= 2) {
            if (focus == 0) {
                firstAddressHandler.removeCallbacksAndMessages(null)
                firstAddresses = emptyList()
                if (bookingHistory.isNotEmpty()) {
                    addressAdapter.submitList(null)
                    addressAdapter.submitList(getAddress(address))
                }
            } else {
                secondAddressHandler.removeCallbacksAndMessages(null)
                secondAddresses = emptyList()
                if (bookingHistory.isNotEmpty()) {
                    addressAdapter.submitList(null)
                    addressAdapter.submitList(getAddress(address))
                }
            }
            return
        }
        if (focus == 1) {
            // If the typed text matches neither stored address, the destination point no longer
            // describes it and is cleared.
            if (DataStorage.instance.orderModel.destination != address && DataStorage.instance.orderModel.address != address) {
                DataStorage.instance.destinationForTripEsimate = null
            }
            // Cancel then repost. Typing "Lenin" quickly sends one request for "Lenin", 200 ms
            // after the last keystroke.
            secondAddressHandler.removeCallbacksAndMessages(null)
            secondAddressHandler.postDelayed({ searchAddress(address, focus) }, DELAY)
        } else {
            // Same rule for the pickup field: its estimate point is dropped when the text matches
            // neither stored address.
            if (DataStorage.instance.orderModel.address != address && DataStorage.instance.orderModel.destination != address) {
                DataStorage.instance.startForTripEsimate = null
            }
            firstAddressHandler.removeCallbacksAndMessages(null)
            firstAddressHandler.postDelayed({ searchAddress(address, focus) }, DELAY)
        }
    }

    /**
     * focus is the field that was typed in. By the time the response arrives the user may have
     * moved to the other field, so both values are kept.
     */
    private fun searchAddress(address: String, focus: Int) {
        ApiClient.get().getSuggestAddress(
            address,
            object : Callback<AddressSuggestResponse> {

                override fun onResponse(call: Call<AddressSuggestResponse>, response: Response<AddressSuggestResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            it.suggest?.let { suggestResponse ->
                                val data = suggestResponse.map { suggest ->
                                    GenericAddress.AddressDto.mapFrom(suggest)
                                }
                                val currentFocus = viewInterface.getCurrentFocus()
                                when (focus) {
                                    0 -> {
                                        val favoriteAddress = DataStorage.instance.orderModel.favoriteDestination
                                        // Pickup suggestions drop any entry equal to the
                                        // destination. The destination's favorite description is
                                        // checked if one is set, and otherwise the destination
                                        // text.
                                        firstAddresses = data.filter {
                                            if (favoriteAddress.isNotEmpty()) {
                                                favoriteAddress != it.fullAddress
                                            } else {
                                                DataStorage.instance.orderModel.destination != it.fullAddress
                                            }
                                        }
                                        // The results are stored in every case, but the list is
                                        // redrawn only if the pickup field still has focus.
                                        // Otherwise they appear on the next rebuild.
                                        if (currentFocus == 0) {
                                            addressAdapter.submitList(getAddress(address))
                                        }
                                    }
                                    1 -> {
                                        val favoriteAddress = DataStorage.instance.orderModel.favoriteAddress
                                        // Mirror of the pickup case: destination suggestions drop
                                        // any entry equal to the pickup's favorite description or,
                                        // if none is set, the pickup text.
                                        secondAddresses = data.filter {
                                            if (favoriteAddress.isNotEmpty()) {
                                                favoriteAddress != it.fullAddress
                                            } else {
                                                DataStorage.instance.orderModel.address != it.fullAddress
                                            }
                                        }
                                        if (currentFocus == 1) {
                                            addressAdapter.submitList(getAddress(address))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // On failure the stored suggestions and the shown list stay as they were.
                override fun onFailure(call: Call<AddressSuggestResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Public entry for rebuilding with new text. It also records s as the current search text.
     */
    fun updateAdapter(s: String) {
        addressAdapter.submitList(null)
        addressAdapter.submitList(getAddress(s))
    }


}
