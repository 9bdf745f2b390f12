/*
 * Backs an address-picking screen with a list that always starts with a fixed map entry. On
 * creation it fills the list from the user's booking history. When the user types, it fetches
 * address suggestions after a half-second pause. Network callbacks publish results and errors
 * through LiveData with postValue. A shared request counter lets only the newest request update
 * the list, so a history reply is dropped once any search has begun.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.AddressModel
import kg.nambaapps.taxiclient.models.AddressSuggestResponse
import kg.nambaapps.taxiclient.models.BookingHistoryModel
import kg.nambaapps.taxiclient.models.HistoryModel
import kg.nambaapps.taxiclient.models.Location
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ErrorHandlingUtils
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressItem
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Id of the fixed map entry placed at the head of every published list.
 */
private const val MAP_ITEM_ID = "-1"

class CreateMyAddressViewModel : ViewModel() {

    /**
     * Holds the pending search so that a new keystroke can cancel one still waiting out its delay.
     */
    private var searchJob: Job? = null
    /**
     * Incremented for each search; callbacks compare the value they captured against it, so only
     * the most recent request may publish results.
     */
    @Volatile
    private var requestId = 0

    val errorTextRes = MutableLiveData<Int?>()
    val errorText = MutableLiveData<String?>()

    private val mapItem = SearchAddressItem.SearchAddressMap(MAP_ITEM_ID, SearchAddressType.MAP)
    /**
     * Starts empty until history or a search reply arrives.
     */
    val searchAddresses = MutableLiveData<List<SearchAddressItem>>(listOf())

    init {
        getUserHistories()
    }

    fun getAddressesByUserInput(searchText: String) {
        searchJob?.cancel()
        // Example: typing "a" then "ab" within 500 ms gives ids 1 and 2; job 1 is cancelled during
        // its delay, and any reply carrying 1 fails the check below.
        val thisRequest = ++requestId
        searchJob = viewModelScope.launch {
            // Debounce: requests are sent only after 500 ms without further input.
            delay(500)
            ApiClient.get().getSuggestAddress(searchText, object : Callback<AddressSuggestResponse> {
                override fun onResponse(
                    call: Call<AddressSuggestResponse>,
                    response: Response<AddressSuggestResponse>
                ) {
                    if (thisRequest != requestId) return
                    try {
                        if (response.isSuccessful && response.body() != null) {
                            handleSearchAddresses(response.body()!!.suggest)
                        } else {
                            errorText.postValue(ErrorHandlingUtils.parseErrorText(response.errorBody()!!))
                        }
                    } catch (t: Throwable) {
                        Timber.e(t)
                        errorTextRes.postValue(R.string.something_went_wrong)
                    }
                }

                // Transport failures are reported as a connectivity message and leave the current
                // list unchanged.
                override fun onFailure(call: Call<AddressSuggestResponse>, t: Throwable) {
                    Timber.e(t)
                    errorTextRes.postValue(R.string.no_internet)
                }
            })
        }
    }

    fun clearError() {
        // Sets the value directly, so it must be called on the main thread.
        errorText.value = null
    }

    fun clearErrorRes() {
        errorTextRes.value = null
    }

    private fun getUserHistories() {
        // Captured without incrementing, so it is 0 at init; a search started before history
        // returns makes this reply stale.
        val thisRequest = requestId
        viewModelScope.launch {
            ApiClient.get().getHistory(object : Callback<HistoryModel> {
                override fun onResponse(
                    call: Call<HistoryModel>,
                    response: Response<HistoryModel>
                ) {
                    if (thisRequest != requestId) return
                    try {
                        if (response.isSuccessful && response.body() != null) {
                            buildAddresses(mapAndFilterHistoryAddresses(response.body()!!.bookingHistory!!))
                        } else {
                            errorText.postValue(ErrorHandlingUtils.parseErrorText(response.errorBody()!!))
                        }
                    } catch (t: Throwable) {
                        Timber.e(t)
                        errorTextRes.postValue(R.string.something_went_wrong)
                    }
                }

                override fun onFailure(call: Call<HistoryModel>, t: Throwable) {
                    Timber.e(t)
                    errorTextRes.postValue(R.string.no_internet)
                }
            })
        }
    }

    /**
     * The map entry always comes first; for example, two addresses yield three items.
     */
    internal fun buildAddresses(addresses: List<SearchAddressItem>) {
        val items = mutableListOf<SearchAddressItem>(mapItem)
        items.addAll(addresses)
        searchAddresses.postValue(items)
    }

    internal fun handleSearchAddresses(addresses: Collection<AddressModel>) {
        buildAddresses(addresses.map {
            // The subtitle joins street and house number with a space.
            SearchAddressItem.SearchAddressInfo(it.id, it.name, "${it.street} ${it.house_number}", it.location, SearchAddressType.SEARCH)
        })
    }

    /**
     * Each booking can produce up to two entries, origin then destination. A side is skipped when
     * either coordinate is null or exactly 0.0.
     */
    internal fun mapAndFilterHistoryAddresses(historyAddresses: List<BookingHistoryModel>): List<SearchAddressItem.SearchAddressInfo> {
        val historyList = mutableListOf<SearchAddressItem.SearchAddressInfo>()
        historyAddresses.forEach {
            // origin
            if (it.addressLatitude != null && it.addressLatitude != 0.0 &&
                    it.addressLongitude != null && it.addressLongitude != 0.0
            ) {
                // The id concatenates the booking id with the latitude; for example, id 42 and
                // latitude 42.87 give "4242.87".
                historyList.add(
                    SearchAddressItem.SearchAddressInfo(
                        it.id.toString() + it.addressLatitude,
                        it.address,
                        "",
                        Location(it.addressLatitude!!, it.addressLongitude!!),
                        SearchAddressType.HISTORY
                    )
                )
            }
            // destination
            if (it.destinationLatitude != null && it.destinationLatitude != 0.0 &&
                    it.destinationLongitude != null && it.destinationLongitude != 0.0
            ) {
                historyList.add(
                    SearchAddressItem.SearchAddressInfo(
                        it.id.toString() + it.destinationLatitude,
                        it.destination,
                        "",
                        Location(it.destinationLatitude!!, it.destinationLongitude!!),
                        SearchAddressType.HISTORY
                    )
                )
            }
        }
        // keep only the first entry for each distinct coordinate pair
        val existing = mutableSetOf<Pair<Double?, Double?>>()
        // Set.add returns false for a repeated pair, so the first occurrence in list order wins,
        // and later bookings at the same spot are dropped.
        return historyList.filter { existing.add(Pair(it.location.lat, it.location.lon)) }
    }


}
