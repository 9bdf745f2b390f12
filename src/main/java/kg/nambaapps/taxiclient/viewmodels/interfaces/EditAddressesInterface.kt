/*
 * Declares address editing callbacks; getCurrentFocus is the only one that returns a value.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface EditAddressesInterface {
    fun getCurrentFocus(): Int
    fun fillAddresses()
    fun fillCurrentAddress()
    fun favoriteSelected()
    fun showMap()
    fun showTariffs()
}
