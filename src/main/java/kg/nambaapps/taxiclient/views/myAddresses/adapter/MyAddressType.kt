/*
 * View-type keys for MyAddressesAdapter; their ordinals are the RecyclerView view-type numbers.
 */
package kg.nambaapps.taxiclient.views.myAddresses.adapter

enum class MyAddressType {
    TITLE, DESTINATION, DIVIDER, SEARCH_DESTINATION
}
