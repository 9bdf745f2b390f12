/*
 * Adds to the base callbacks ones for listing user bonuses, toggling their container and receiving
 * an activation response.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

import kg.nambaapps.taxiclient.models.BaseResponseModel
import kg.nambaapps.taxiclient.models.BonusModel

interface BonusActivationInterface: BaseInterface {
    fun showUserBonuses(bonusModels: List<BonusModel>)
    fun setBonusesViewContainerVisibility(isVisible: Boolean)
    fun onBonusActivation(model: BaseResponseModel)
}
