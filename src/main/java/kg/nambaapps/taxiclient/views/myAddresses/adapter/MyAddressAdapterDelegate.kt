/*
 * Receives the row actions raised by MyAddressesAdapter: add taps on placeholder rows, the delete
 * and edit menu choices, and taps on search results.
 */
package kg.nambaapps.taxiclient.views.myAddresses.adapter

interface MyAddressAdapterDelegate {

    fun onAddBtnClicked(addressType: MyAddressDestinationType)
    fun onDeleteClicked(myAddressDestination: MyAddressItemDto.MyAddressDestination)
    fun sendResultBackToSearchActivity(address: MyAddressItemDto.MyAddressSearchDestination)
    fun onEditClicked(myAddressDestination: MyAddressItemDto.MyAddressDestination)

}
