/*
 * Declares shared callbacks for alerts, a progress indicator and connection or token errors; nine
 * of the other interfaces here extend it.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

import android.content.DialogInterface

interface BaseInterface {
    fun showSimpleAlert(message: String)
    fun showSimpleAlert(message: Int)
    fun showSimpleAlert(title: Int, message: Int)
    fun showRepeatAlert(messageId: Int, clickListener: DialogInterface.OnClickListener)
    fun setProgressVisible(isVisible: Boolean)
    fun showNoInternet()
    fun showNoServerConnection()
    fun showNotValidToken()
}
