/*
 * Adds to the base callbacks ones for filling and editing addresses, tariffs, camera movement,
 * touch events and switching between two address fields.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

import android.view.MotionEvent
import android.view.View

interface NewOrderInterface: BaseInterface {
    fun fillAddresses()
    fun showEditAddress(currentFocus: Int)
    fun showTariffs()
    fun closeFragment()
    fun setUIVisible(isVisible: Boolean)
    fun setAddress(address: String?)
    fun cameraMoved()
    /**
     * Latitude and longitude are set separately, and either may be null.
     */
    fun setLatitude(position: Double?)
    fun setLongitude(position: Double?)
    fun moveCameraToCurrentFocus()
    fun onTouch(view: View, event: MotionEvent)
    fun makeFirstAddressActive()
    fun makeSecondAddressActive()
}
