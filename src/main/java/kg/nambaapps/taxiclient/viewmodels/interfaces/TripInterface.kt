/*
 * Adds to the base callbacks a single one for refreshing driver information.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface TripInterface: BaseInterface {
    fun updateDriverInfo()
}
