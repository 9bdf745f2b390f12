/*
 * Fetches the user's bonuses and activates bonus codes through asynchronous Retrofit callbacks,
 * reporting each result to the BonusActivationInterface passed in. Unactivated bonuses are also
 * kept in DataStorage.instance.bonusList.
 */
package kg.nambaapps.taxiclient.viewmodels

import kg.nambaapps.taxiclient.models.BaseResponseModel
import kg.nambaapps.taxiclient.models.BonusModel
import kg.nambaapps.taxiclient.models.BonusResponse
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.viewmodels.interfaces.BonusActivationInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bonus activation view model
 * Communicates with server to activate bonuses
 */
class BonusActivationVM(private val viewInterface: BonusActivationInterface) {
    fun getUserBonuses() {
        ApiClient.get().getUserBonuses(object : Callback<BonusResponse> {
            override fun onResponse(call: Call<BonusResponse>, response: Response<BonusResponse>) {
                // An unsuccessful HTTP status changes neither the stored list nor the container
                // visibility.
                if (response.isSuccessful) {
                    // Keeps only bonuses not yet activated; a null body or bonuses list makes
                    // result null.
                    val result = response.body()?.bonuses?.filter {
                        !it.activated
                    }
                    // Written even when null, overwriting any list stored earlier.
                    DataStorage.instance.bonusList = result
                    if (result?.isNotEmpty() == true) {
                        viewInterface.setBonusesViewContainerVisibility(true)
                        viewInterface.showUserBonuses(result)
                    } else {
                        viewInterface.setBonusesViewContainerVisibility(false)
                    }
                }
            }

            override fun onFailure(call: Call<BonusResponse>, t: Throwable) {
                viewInterface.setBonusesViewContainerVisibility(false)
            }
        })
    }

    fun activateBonus(code: String) {
        viewInterface.setProgressVisible(true)
        ApiClient.get().activateBonus(code, object : Callback<BaseResponseModel> {
            override fun onResponse(
                call: Call<BaseResponseModel>,
                response: Response<BaseResponseModel>
            ) {
                viewInterface.setProgressVisible(false)
                // A successful status with an empty body, or an unsuccessful status, only hides
                // the progress and never calls onBonusActivation.
                if (response.isSuccessful && response.body() != null) viewInterface.onBonusActivation(
                    response.body()!!
                )
            }

            override fun onFailure(call: Call<BaseResponseModel>, t: Throwable) {
                // Failures reach the view as an unsuccessful BaseResponseModel carrying the
                // exception's localized message.
                viewInterface.onBonusActivation(BaseResponseModel(false, t.localizedMessage))
                viewInterface.setProgressVisible(false)
            }
        })
    }


    /**
     * Shows three identical unactivated bonuses without contacting the server or touching
     * DataStorage.
     */
    fun getUserBonusesHardCode() {
        val date = "19 Ноября 2017 23:00:43"
        val list = mutableListOf(
            BonusModel("XYZ4320", date, false, 50),
            BonusModel("XYZ4320", date, false, 50),
            BonusModel("XYZ4320", date, false, 50)
        )
        viewInterface.showUserBonuses(list)
    }
}
