/*
 * Kind of saved address; picks the row icon and add-row behaviour.
 */
package kg.nambaapps.taxiclient.views.myAddresses.adapter

enum class MyAddressDestinationType {
    HOME, WORK, OTHER
}
