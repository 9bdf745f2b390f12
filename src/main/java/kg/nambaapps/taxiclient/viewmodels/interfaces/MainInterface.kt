/*
 * Adds callbacks for bonus updates, the initial state and order status alerts.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface MainInterface: BaseInterface {
    fun bonusesUpdated()
    fun showInitialState()
    fun showAlertOrderStatus(orderMessage: Int)
}
