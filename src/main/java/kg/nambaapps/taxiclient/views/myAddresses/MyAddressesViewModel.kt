/*
 * Loads the user's saved favorite addresses from the server, turns them into a flat list of
 * display rows (titles, divider, real addresses and "add" placeholders), and publishes that list
 * through the addresses LiveData. getAllAddresses starts the request and, on success, hands the
 * data to handleFavorites, which picks one of two layouts from fromPage; fromPage must be set
 * first or nothing is posted. removeFavorite edits the shown list at once and then asks the server
 * to delete the entry. Outcomes go out through errorTextRes (string resource ids) or errorText
 * (server text), and clearErrorRes and clearError set them back to null.
 */
package kg.nambaapps.taxiclient.views.myAddresses

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.response.FavoriteAddressListResponse
import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse
import kg.nambaapps.taxiclient.models.response.BaseResponseV3
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ErrorHandlingUtils
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressItemDto

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Negative ids mark synthetic rows. removeFromFavorites finds rows by id, so each of these must
 * differ from the others and from the ids of real addresses.
 */
private const val HOME_TITLE_ID = -99
private const val OTHER_TITLE_ID = -98
private const val DIVIDER_ID = -100
private const val HOME_ADD_ID = -97
private const val WORK_ADD_ID = -96
private const val OTHER_ADD_ID = -95

class MyAddressesViewModel : ViewModel() {

    val errorTextRes = MutableLiveData<Int?>()
    val errorText = MutableLiveData<String?>()
    private val addressDivider = MyAddressItemDto.MyAddressDivider(DIVIDER_ID)
    private val favoriteAddressTitle =
        MyAddressItemDto.MyAddressTitle(HOME_TITLE_ID, R.string.favorite_addresses)
    private val otherAddressTitle =
        MyAddressItemDto.MyAddressTitle(OTHER_TITLE_ID, R.string.other_saved_addresses)

    /**
     * Only the exact strings "FROM_MY_ADDRESSES" and "FROM_SEARCH_ADDRESS" lead to a list being
     * posted; with the empty default, handleFavorites does nothing.
     */
    var fromPage: String = ""

    fun clearErrorRes() {
        errorTextRes.value = null
    }

    fun clearError() {
        errorText.value = null
    }

    var addresses = MutableLiveData<List<MyAddressItemDto>>(listOf())

    fun getAllAddresses(context: Context) {
        // Results are published with postValue, which works from any thread, so the callbacks do
        // not depend on the thread they run on.
        viewModelScope.launch {
            ApiClient.get().getUserFavorites(
                object : Callback<FavoriteAddressListResponse> {
                    override fun onResponse(
                        call: Call<FavoriteAddressListResponse>,
                        response: Response<FavoriteAddressListResponse>
                    ) {
                        // Any exception thrown here, including from the errorBody()!! assertion or
                        // from building the list in handleFavorites, is logged and shown as the
                        // generic something_went_wrong message.
                        try {
                            if (response.isSuccessful && response.body() != null) {
                                handleFavorites(
                                    response.body()!!.data,
                                    context
                                )
                            } else {
                                errorText.postValue(
                                    ErrorHandlingUtils.parseErrorText(
                                        response.errorBody()!!
                                    )
                                )
                            }
                        } catch (t: Throwable) {
                            Timber.e(t)
                            errorTextRes.postValue(R.string.something_went_wrong)
                        }
                    }

                    // Reached when no HTTP response arrived at all, so every such failure is
                    // reported as no_internet.
                    override fun onFailure(call: Call<FavoriteAddressListResponse>, t: Throwable) {
                        Timber.e(t)
                        errorTextRes.postValue(R.string.no_internet)
                    }

                }
            )
        }
    }

    fun removeFavorite(myAddressDestination: MyAddressItemDto.MyAddressDestination, context: Context) {
        // The row leaves the local list before the server answers. If the server then refuses, the
        // row stays gone locally and only the error text is posted.
        removeFromFavorites(myAddressDestination, context)
        viewModelScope.launch {
            ApiClient.get().removeUserFavorite(
                myAddressDestination.id,
                object : Callback<BaseResponseV3> {
                    override fun onResponse(
                        call: Call<BaseResponseV3>,
                        response: Response<BaseResponseV3>
                    ) {
                        try {
                            if (response.isSuccessful && response.body() != null) {
                                // Success is reported on the same channel as errors, as a resource
                                // id the screen can show.
                                errorTextRes.postValue(R.string.favorite_removed)
                            } else {
                                errorText.postValue(
                                    ErrorHandlingUtils.parseErrorText(
                                        response.errorBody()!!
                                    )
                                )
                            }
                        } catch (t: Throwable) {
                            Timber.e(t)
                            errorTextRes.postValue(R.string.something_went_wrong)
                        }
                    }

                    override fun onFailure(call: Call<BaseResponseV3>, t: Throwable) {
                        Timber.e(t)
                        errorTextRes.postValue(R.string.no_internet)
                    }

                }
            )
        }
    }

    private fun removeFromFavorites(
        myAddressDestination: MyAddressItemDto.MyAddressDestination,
        context: Context
    ) {
        // Works on a copy of the current list; if the LiveData holds null, nothing changes.
        val list = addresses.value?.toMutableList() ?: return
        val remInd = list.indexOfFirst { it.id == myAddressDestination.id }
        list.removeAt(remInd)
        // Home and work slots are replaced by their "add" placeholder
        if (myAddressDestination.addressType != MyAddressDestinationType.OTHER) {
            list.add(remInd, getAddItem(myAddressDestination.addressType, context))
        }
        addresses.postValue(list)
    }

    /**
     * Builds a placeholder row for the given type. The true flag sets it apart from real
     * addresses, which get false, and its coordinates are 0.0.
     */
    fun getAddItem(
        addressType: MyAddressDestinationType,
        context: Context
    ): MyAddressItemDto.MyAddressDestination {

        val name: String
        val desc: String
        val id: Int
        when (addressType) {
            MyAddressDestinationType.HOME -> {
                name = context.getString(R.string.add_home_address)
                desc = context.getString(R.string.add_home_address_description)
                id = HOME_ADD_ID
            }
            MyAddressDestinationType.WORK -> {
                name = context.getString(R.string.add_work_address)
                desc = context.getString(R.string.add_work_address_description)
                id = WORK_ADD_ID
            }
            MyAddressDestinationType.OTHER -> {
                name = context.getString(R.string.add_address)
                desc = context.getString(R.string.add_address_description)
                id = OTHER_ADD_ID
            }
            else -> {
                name = ""
                desc = ""
                id = OTHER_ADD_ID
            }
        }
        return MyAddressItemDto.MyAddressDestination(
            id,
            name,
            desc,
            addressType,
            true,
            0.0,
            0.0
        )
    }

    private fun handleFromMyAddressFavorites(
        addressesResponse: List<FavoriteAddressesResponse>,
        context: Context
    ) {
        // Kept mutable so the chosen home and work entries can be taken out; whatever remains
        // becomes the "other" section.
        val list = addressesResponse
            .map {
                MyAddressItemDto.MyAddressDestination(
                    it.id,
                    it.name,
                    it.address,
                    it.addressType,
                    false,
                    it.longitude,
                    it.latitude
                )
            }.toMutableList()

        val newList = mutableListOf<MyAddressItemDto.MyAddressDestination>()

        // Only the first HOME entry fills the home slot. Any further HOME entries stay in list and
        // appear under the other-addresses title, and the same holds for WORK below.
        var homeAddress =
            list.firstOrNull { it.addressType == MyAddressDestinationType.HOME }
        if (homeAddress != null) {
            list.remove(homeAddress)
        } else {
            homeAddress = getAddItem(MyAddressDestinationType.HOME, context)
        }
        newList.add(homeAddress)

        var workAddress =
            list.firstOrNull { it.addressType == MyAddressDestinationType.WORK }
        if (workAddress != null) {
            list.remove(workAddress)
        } else {
            workAddress = getAddItem(MyAddressDestinationType.WORK, context)
        }
        newList.add(workAddress)

        // Example: a server result of [WORK w, OTHER a, HOME h] becomes [favorite title, h, w,
        // divider, other title, a, add-other placeholder]. With an empty result, both slots hold
        // placeholders and the other section has only its placeholder.
        val resultList = mutableListOf<MyAddressItemDto>()

        resultList.add(favoriteAddressTitle)
        resultList.addAll(newList)
        resultList.add(addressDivider)
        resultList.add(otherAddressTitle)
        resultList.addAll(list)
        resultList.add(getAddItem(MyAddressDestinationType.OTHER, context))

        addresses.postValue(resultList)
    }

    private fun handleFromSearchFavorites(
        addressesResponse: List<FavoriteAddressesResponse>,
        context: Context
    ) {
        val list = addressesResponse
            .map {
                MyAddressItemDto.MyAddressSearchDestination(
                    it.id,
                    it.name,
                    it.address,
                    it.addressType,
                    it.longitude,
                    it.latitude
                )
            }.toMutableList()
        val resultList = mutableListOf<MyAddressItemDto>()
        // sortBy is stable, so rows of the same address type keep the server's order while types
        // are grouped by enum order. The size check only skips sorting lists of zero or one row.
        if (list.size > 1)
            list.sortBy { it.addressType.ordinal }
        resultList.addAll(list)
        // The search layout has no titles, divider or home/work placeholders, only one trailing
        // "add address" row.
        resultList.add(getAddItem(MyAddressDestinationType.OTHER, context))
        addresses.postValue(resultList)
    }

    /**
     * Public so a result can be fed in directly. It reads fromPage at call time, so changing
     * fromPage between the request and the response changes the layout used.
     */
    fun handleFavorites(
        addressesResponse: List<FavoriteAddressesResponse>,
        context: Context
    ) {
        if (fromPage == "FROM_MY_ADDRESSES") {
            handleFromMyAddressFavorites(addressesResponse, context)
        } else if (fromPage == "FROM_SEARCH_ADDRESS") {
            handleFromSearchFavorites(addressesResponse, context)
        }
    }
}
