/*
 * Adds callbacks that set the swipe-to-refresh indicator's refreshing and enabled states.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface WalletInterface: BaseInterface {
    fun setSwipeToRefreshRefreshing(isRefreshing: Boolean)
    fun setSwipeToRefreshEnabled(isEnabled: Boolean)
}
