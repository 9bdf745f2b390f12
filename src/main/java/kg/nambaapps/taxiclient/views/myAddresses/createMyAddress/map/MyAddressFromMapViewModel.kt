/*
 * Looks up the address for a map point and exposes the result, a loading flag and errors as
 * LiveData. getAddress cancels the previous search job and launches a new one that starts an
 * asynchronous Retrofit call. The callback acts only while its job is still the current searchJob.
 * A usable body is stamped with the requested coordinates and posted to searchAddress. Failures
 * post either server text or a string resource, which stay set until clearError or clearErrorRes
 * resets them.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.AddressByCoordModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.network.ErrorHandlingUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class MyAddressFromMapViewModel : ViewModel() {

    /**
     * Holds a string resource id for local messages, while errorText carries text parsed from the
     * server, so the two are cleared separately.
     */
    val errorTextRes = MutableLiveData<Int?>()
    val errorText = MutableLiveData<String?>()
    val searchAddress = MutableLiveData<AddressByCoordModel?>(null)

    val isLoading = MutableLiveData(false)

    fun clearErrorRes() {
        errorTextRes.value = null
    }
    fun clearError() {
        errorText.value = null
    }
    /**
     * Marks the latest search; the callbacks compare their own job with it to find out whether
     * they are stale.
     */
    private var searchJob: Job? = null
    fun getAddress(latitude: Double, longitude: Double) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The call outlives its job, so an answer to an older search is dropped here.
            val job = coroutineContext[Job]
            isLoading.postValue(true)
            ApiClient.get().getMyAddress(latitude.toString(), longitude.toString(), object : Callback<AddressByCoordModel> {
                override fun onResponse(call: Call<AddressByCoordModel>, response: Response<AddressByCoordModel>) {
                    if (job !== searchJob) return
                    try {
                        if (response.isSuccessful && response.body() != null) {
                            val address = response.body()
                            // The response's coordinates are overwritten with the requested point
                            // as floats, so searchAddress always carries the position that was
                            // asked for.
                            address!!.setStart_lat(latitude.toFloat())
                            address.setStart_lng(longitude.toFloat())
                            searchAddress.postValue(address)
                        } else {
                            // A null error body throws here and falls into the catch, which shows
                            // the generic message instead.
                            errorText.postValue(ErrorHandlingUtils.parseErrorText(response.errorBody()!!))
                        }
                    } catch (e: Throwable) {
                        Timber.e(e)
                        errorTextRes.postValue(R.string.something_went_wrong)
                    } finally {
                        // Clears loading whatever way the response path ended.
                        isLoading.postValue(false)
                    }
                }

                override fun onFailure(call: Call<AddressByCoordModel>, t: Throwable) {
                    if (job !== searchJob) return
                    Timber.e(t)
                    // Any transport failure is reported as a missing connection.
                    errorTextRes.postValue(R.string.no_internet)
                    isLoading.postValue(false)
                }
            })
        }
    }
}
