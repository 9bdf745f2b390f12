/*
 * Adds callbacks for showing a FareSwitch tariff update and for camera movement.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

import kg.nambaapps.taxiclient.models.FareSwitch

interface WaitCarInterface: BaseInterface {
    fun showUpdateTariff(fareSwitch: FareSwitch)
    fun cameraMoved()
}
