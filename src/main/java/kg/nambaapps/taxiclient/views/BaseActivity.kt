/*
 * Shared base for activities that implements the BaseInterface alert callbacks. Each
 * showSimpleAlert overload, and showRepeatAlert, showNoInternet and showNoServerConnection, end in
 * one of two builders that create a themed AlertDialog; the wrappers only pick string resources.
 * The isFinishing check and the destroyed flag, set in onDestroy, guard both builders and the
 * token redirect, so nothing opens on a window that is going away. The alert field lets a request
 * be dropped while a dialog is still up. The input method manager fetched in onCreate drives the
 * keyboard helpers, and attachBaseContext applies the stored language when the context is
 * attached.
 */
package kg.nambaapps.taxiclient.views

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.MyContextWrapper
import kg.nambaapps.taxiclient.viewmodels.interfaces.BaseInterface

abstract class BaseActivity : AppCompatActivity(), BaseInterface {

    /**
     * Set only in onDestroy. It is read here and by BaseFragment.isUIAvailable, so no dialog or
     * navigation starts after teardown.
     */
    var destroyed = false

    /**
     * Last dialog shown by either builder. While it is showing, new alert requests are dropped
     * rather than stacked.
     */
    var alert: AlertDialog? = null

    /**
     * Null until onCreate runs, which is why the keyboard helpers use safe calls.
     */
    var inputMethodManager: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Returns the dialog without showing it, so the caller decides when to show and dismiss it.
     * message is a string resource id.
     */
    fun createProgressDialog(message: Int, cancelable: Boolean): ProgressDialog {
        val alertDialog = ProgressDialog(this)
        alertDialog.setMessage(getString(message))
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

    override fun showSimpleAlert(message: Int) {
        showSimpleAlert(R.string.attention, getString(message))
    }


    override fun showSimpleAlert(title: Int, message: Int) {
        showSimpleAlert(title, getString(message))
    }


    fun showSimpleAlert(
        title: Int,
        message: String
    ) {
        // isFinishing covers a finish() already called, and destroyed covers onDestroy, so the
        // dialog is never attached to a window that is going away.
        if (isFinishing || destroyed) {
            return
        }
        // Only one alert at a time. A call made while the previous dialog is up is ignored, not
        // queued, so its message is lost.
        if (alert?.isShowing == true) {
            return
        }
        // The Close button has no listener, so it only dismisses the dialog.
        alert = AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle(title).setMessage(message)
            .setPositiveButton(
                R.string.close,
                null
            ).show()

    }


    fun showSimpleAlert(
        title: Int,
        message: Int,
        button: Int,
        clickListener: DialogInterface.OnClickListener
    ) {
        // Fills in Close as the negative button.
        showSimpleAlert(title, message, R.string.close, button, clickListener)
    }

    fun showSimpleAlert(
        title: Int,
        message: Int,
        cancel: Int,
        button: Int,
        clickListener: DialogInterface.OnClickListener
    ) {

        if (isFinishing || destroyed) {
            return
        }
        if (alert?.isShowing == true) {
            return
        }
        // The negative button only dismisses the dialog; clickListener runs only for the positive
        // button.
        alert = AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setTitle(title).setMessage(message)
            .setNegativeButton(
                cancel,
                null
            ).setPositiveButton(button, clickListener).show()

    }


    /**
     * Gives an Attention title with Close and Repeat buttons, and clickListener fires only when
     * Repeat is pressed.
     */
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
        if (isFinishing || destroyed) {
            return
        }
        val intent = Intent(this, NotValidTokenActivity::class.java)
        // CLEAR_TOP closes activities above an existing NotValidTokenActivity in the task instead
        // of stacking another one, and finish() removes this screen as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }


    override fun onDestroy() {
        // Set before super so that checks made during teardown already see it.
        destroyed = true
        super.onDestroy()
    }

    fun showKeyboard() {
        if (currentFocus != null) {
            inputMethodManager?.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // With no focused view there is no target for showSoftInput, so toggleSoftInput is
            // used instead.
            inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    fun hideKeyboard() {
        val manager = inputMethodManager
        if (manager != null) {
            // The token is read before clearFocus, because currentFocus may change or become null
            // afterwards.
            val token = currentFocus?.windowToken
            if (manager.isAcceptingText && currentFocus != null) {
                currentFocus?.clearFocus()
            }
            manager.hideSoftInputFromWindow(token, 0)
        }
    }

    // Wraps the base context with the language saved in preferences
    override fun attachBaseContext(newBase: Context?) {
        // From API 26 up, the stored language is applied, with ru as the default when none is
        // saved. Older versions keep the base context unchanged.
        if (Build.VERSION.SDK_INT > 25) {
            val language =
                DataStorage.instance.sharedPreferences.getString("language", "ru")

            Log.e("______________________", "$language " + DataStorage.instance.sharedPreferences.getString("language", ""))
            super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
        } else {
            super.attachBaseContext(newBase)
        }
    }
}
