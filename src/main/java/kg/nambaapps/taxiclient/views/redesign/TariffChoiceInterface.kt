/*
 * Two screen actions that the tariff fragment implements: opening payment choice and redrawing the
 * payment.
 */
package kg.nambaapps.taxiclient.views.redesign

import kg.nambaapps.taxiclient.viewmodels.interfaces.BaseInterface

interface TariffChoiceInterface : BaseInterface {
    fun showPayments()

    fun setPayment()
}
