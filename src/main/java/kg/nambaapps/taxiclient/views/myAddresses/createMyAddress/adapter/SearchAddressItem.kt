/*
 * Models the list rows. SearchAddressInfo adds the name, address and location used by history and
 * search rows, and SearchAddressMap has only an id and a type.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter

import kg.nambaapps.taxiclient.models.Location

sealed class SearchAddressItem(val id: String, val type: SearchAddressType) {
    class SearchAddressInfo(
        id: String,
        val name: String,
        val address: String,
        val location: Location,
        type: SearchAddressType
    ) : SearchAddressItem(id, type)

    class SearchAddressMap(id: String, type: SearchAddressType) : SearchAddressItem(id, type)
}
