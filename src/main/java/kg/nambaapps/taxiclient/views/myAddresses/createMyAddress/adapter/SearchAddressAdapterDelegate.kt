/*
 * Callbacks the adapter uses to report row taps to its host.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter

interface SearchAddressAdapterDelegate {

    fun onMapClicked()

    fun onAddressClicked(address: SearchAddressItem.SearchAddressInfo)
}
