/*
 * Kotlin extensions for dialling a number and hiding the keyboard; callPhoneWith exposes the
 * dialler to Java as a plain static call.
 */
package kg.nambaapps.taxiclient.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Opens the dialer with the number filled in; the user places the call.
 */
fun Context.callPhone(phone: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    // Starting an activity from a context that is not an activity needs a new task.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@JvmName("callPhoneWith")
fun callPhone(context: Context, phone: String) = context.callPhone(phone)

fun Fragment.hideKeyboard() {
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // When either the service or a window token is missing, for example in a fragment without a
    // view or activity, it returns quietly.
    val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
    manager.hideSoftInputFromWindow(token, 0)
}
