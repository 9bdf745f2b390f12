/*
 * Adds callbacks for a delete flow: progress, an alert and success.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface HistoryDetailInterface : BaseInterface {
    fun setDeleteProgressVisible(isVisible: Boolean)
    fun alertFromDelete()
    fun onSuccessDelete()
}
