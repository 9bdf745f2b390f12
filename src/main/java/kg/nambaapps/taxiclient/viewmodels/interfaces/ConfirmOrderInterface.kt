/*
 * Adds callbacks for showing comment, payments, tariffs and a nullable estimated price.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface ConfirmOrderInterface: BaseInterface {
    fun showComment()
    fun showPayments()
    fun showTariffs()
    fun showEstimatePrice(value: String?)
}
