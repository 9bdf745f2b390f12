/*
 * Row kinds, where each ordinal also serves as the adapter's view type.
 */
package kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter

enum class SearchAddressType {
    HISTORY,
    SEARCH,
    MAP
}
