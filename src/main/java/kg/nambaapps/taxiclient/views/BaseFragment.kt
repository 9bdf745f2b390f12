/*
 * Fragment counterpart of BaseActivity. It offers the same BaseInterface alerts and keyboard
 * helpers and inflates layoutId through the Fragment constructor. Dialogs are posted with
 * runOnUiThread, so callers off the main thread can use them. A dialog is built only when
 * isUIAvailable finds the fragment added and visible and its BaseActivity host alive. It keeps its
 * own alert field and drops a request while that dialog is showing, and it hands the token
 * redirect to the host activity.
 */
package kg.nambaapps.taxiclient.views

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.viewmodels.interfaces.BaseInterface

abstract class BaseFragment(val layoutId: Int) : Fragment(layoutId), BaseInterface {

    var inputMethodManager: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read through the host activity, which is attached by the time onCreate runs.
        inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun createProgressDialog(message: Int, cancelable: Boolean): ProgressDialog {
        // Uses context!!, so this may only be called while the fragment is attached.
        val alertDialog = ProgressDialog(context)
        alertDialog.setMessage(context!!.getString(message))
        alertDialog.setCancelable(cancelable)
        return alertDialog
    }

    override fun setProgressVisible(visible: Boolean) {
    }


    override fun showNoInternet() {
        showSimpleAlert(R.string.no_internet)
    }

    override fun showNoServerConnection() {
        showSimpleAlert(R.string.server502)
    }

    override fun showSimpleAlert(message: String) {
        showSimpleAlert(R.string.attention, message)
    }

    override fun showSimpleAlert(title: Int, message: Int) {
        showSimpleAlert(title, getString(message))
    }

    override fun showSimpleAlert(message: Int) {
        showSimpleAlert(R.string.attention, getString(message))
    }

    /**
     * Belongs to this fragment only, so a dialog held in the host activity's alert field does not
     * block this one.
     */
    var alert: AlertDialog? = null

    internal fun showSimpleAlert(
        title: Int,
        message: String
    ) {
        // Checked before posting so that no work is handed to a missing or destroyed host.
        if (this.activity == null) return
        if (activity!!.isDestroyed) return
        // Checked again on the UI thread, because the fragment may be hidden or removed between
        // posting and running.
        activity?.runOnUiThread { if (!isUIAvailable() || context == null) return@runOnUiThread
            if (alert?.isShowing == true) {
                return@runOnUiThread
            }
            alert = AlertDialog.Builder(context!!, R.style.MyAlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    R.string.close,
                    null
                ).show()
        }
    }


    internal fun showSimpleAlert(
        title: Int,
        message: Int,
        button: Int,
        clickListener: DialogInterface.OnClickListener
    ) {
        showSimpleAlert(title, message, R.string.close, button, clickListener)
    }

    internal fun showSimpleAlert(
        title: Int,
        message: Int,
        cancel: Int,
        button: Int,
        clickListener: DialogInterface.OnClickListener
    ) {
        // Unlike the string variant, nothing is checked before posting. A null activity just skips
        // the post through the safe call.
        activity?.runOnUiThread {
            if (!isUIAvailable() || context == null) return@runOnUiThread

            if (alert?.isShowing == true) {
                return@runOnUiThread
            }

            alert = AlertDialog.Builder(context!!, R.style.MyAlertDialogTheme).setTitle(title)
                .setMessage(message)
                .setNegativeButton(
                    cancel,
                    null
                ).setPositiveButton(button, clickListener)
                .show()
        }
    }


    override fun showRepeatAlert(message: Int, clickListener: DialogInterface.OnClickListener) {
        showSimpleAlert(
            R.string.attention,
            message,
            R.string.close,
            R.string.repeat,
            clickListener
        )
    }

    override fun showNotValidToken() {
        // Only a BaseActivity host can redirect. With any other host, the call does nothing.
        activity?.runOnUiThread { if (activity is BaseActivity) (activity as BaseActivity).showNotValidToken() }
    }

    // A missing or non-BaseActivity host counts as destroyed
    val isUIAvailable: Boolean
        /**
         * JvmName keeps this getter from clashing with isUIAvailable(), since both would otherwise
         * have the same JVM name.
         */
        @JvmName("isUIAvailableProperty") get() = isUIAvailable()

    /**
     * For example, a fragment that is added and visible in a destroyed BaseActivity gives false. A
     * hidden fragment also gives false, so it shows no alerts.
     */
    fun isUIAvailable(): Boolean =
        isAdded && isVisible && !isDetached && !isRemoving && !((activity as? BaseActivity)?.destroyed ?: true)

    fun showKeyboard() {
        // Focus is looked up on the host activity. Without a focused view, toggleSoftInput is
        // used, as in BaseActivity.
        if (activity?.getCurrentFocus() != null) {
            inputMethodManager?.showSoftInput(
                activity?.getCurrentFocus(),
                InputMethodManager.SHOW_IMPLICIT
            )
        } else {
            inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }
}
