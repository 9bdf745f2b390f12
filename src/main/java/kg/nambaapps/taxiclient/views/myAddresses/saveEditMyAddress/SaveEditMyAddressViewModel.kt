/*
 * Builds a favourite-address request from navigation data and sends it to the server, either as a
 * new address or as an edit of an existing one, then reports the outcome through LiveData.
 * initializeAddress must run before sendAddress, because addressToSend is lateinit and reading it
 * earlier throws. A successful reply sets redirect to true. Server error text goes to errorText,
 * while network failures and unexpected exceptions post a string resource id to errorTextRes. Each
 * error value stays set until the matching clear method resets it to null.
 */
package kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.request.CreateEditFavoriteRequest
import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ErrorHandlingUtils
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SaveEditMyAddressViewModel: ViewModel() {

    /**
     * Set only by initializeAddress; edits send it as is, while creates send a modified copy.
     */
    lateinit var addressToSend: CreateEditFavoriteRequest
    /**
     * Starts false and is posted true only on a successful reply; nothing here sets it back.
     */
    val redirect = MutableLiveData(false)

    /**
     * Holds a string resource id for local errors, kept separate from errorText, which carries
     * text taken from the server's error body.
     */
    val errorTextRes = MutableLiveData<Int?>()
    val errorText = MutableLiveData<String?>()

    fun initializeAddress(navAddress: AddressNavModel) {
        val ds = DataStorage.instance
        // Mobile and token are read from DataStorage when this runs, and the address type is
        // stored as its enum ordinal.
        addressToSend = CreateEditFavoriteRequest(
            ds.mobile,
            ds.token,
            navAddress.name,
            navAddress.address,
            navAddress.addressLongitude,
            navAddress.addressLatitude,
            navAddress.addressType.ordinal
        )
    }

    fun clearErrorRes() {
        errorTextRes.value = null
    }

    fun clearError() {
        errorText.value = null
    }

    /**
     * A null id means the address is new; any other id edits that favourite.
     */
    fun sendAddress(favId: Int?) {
        if (favId == null) {
            createAddress()
        } else {
            editAddress(favId)
        }
    }

    private fun editAddress(favId: Int) {
        viewModelScope.launch {
            // postValue is used so the LiveData updates work from whichever thread the callback
            // runs on.
            ApiClient.get().editUserFavorite(favId, addressToSend, object: Callback<FavoriteAddressesResponse> {
                override fun onResponse(
                    call: Call<FavoriteAddressesResponse>,
                    response: Response<FavoriteAddressesResponse>
                ) {
                    try {
                        if (response.isSuccessful) {
                            redirect.postValue(true)
                        } else {
                            // If errorBody() is null, the !! throws, and the catch below turns
                            // that into the generic error.
                            errorText.postValue(ErrorHandlingUtils.parseErrorText(response.errorBody()!!))
                        }
                    } catch (th: Throwable) {
                        errorTextRes.postValue(R.string.something_went_wrong)
                    }
                }

                override fun onFailure(call: Call<FavoriteAddressesResponse>, t: Throwable) {
                    Timber.e(t)
                    errorTextRes.postValue(R.string.no_internet)
                }
            })
        }
    }

    private fun createAddress() {
        viewModelScope.launch {
            // The copy means the type override below leaves addressToSend unchanged. For example,
            // the name " home " trims and uppercases to "HOME", so only the copy gets
            // HOME.ordinal. The edit path applies no such name check.
            val toSend = CreateEditFavoriteRequest(
                addressToSend.mobile,
                addressToSend.token,
                addressToSend.name,
                addressToSend.address,
                addressToSend.addressLongitude,
                addressToSend.addressLatitude,
                addressToSend.type
            )
            // Addresses named like "home" or "work" get the matching type
            if (listOf("ДОМ", "УЙ", "HOUSE", "HOME").contains(toSend.name.trim().uppercase())) {
                toSend.type = MyAddressDestinationType.HOME.ordinal
            } else if (listOf("РАБОТА", "ИШ", "WORK", "JOB").contains(toSend.name.trim().uppercase())) {
                toSend.type = MyAddressDestinationType.WORK.ordinal
            }
            ApiClient.get().createUserFavorite(toSend, object: Callback<FavoriteAddressesResponse> {
                override fun onResponse(
                    call: Call<FavoriteAddressesResponse>,
                    response: Response<FavoriteAddressesResponse>
                ) {
                    try {
                        if (response.isSuccessful) {
                            redirect.postValue(true)
                        } else {
                            errorText.postValue(ErrorHandlingUtils.parseErrorText(response.errorBody()!!))
                        }
                    } catch (th: Throwable) {
                        errorTextRes.postValue(R.string.something_went_wrong)
                    }
                }

                // onFailure covers requests that got no HTTP reply. The cause is logged and shown
                // as a connection error.
                override fun onFailure(call: Call<FavoriteAddressesResponse>, t: Throwable) {
                    Timber.e(t)
                    errorTextRes.postValue(R.string.no_internet)
                }
            })
        }
    }
}
