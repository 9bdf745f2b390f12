/*
 * A dialog fragment built from the dialog_permission layout. Its main button dismisses the dialog
 * and opens the system notification-listener settings, and its close button only dismisses it.
 */
package kg.nambaapps.taxiclient.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kg.nambaapps.taxiclient.R

class PermissionDialog : DialogFragment() {

    /**
     * These are assigned in onViewCreated, and reading them before that throws.
     */
    lateinit var title: TextView
    lateinit var message: TextView
    lateinit var button: TextView
    lateinit var closeButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.dialog_permission, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception while finding views or attaching listeners is caught and ignored, so the
        // dialog can appear with buttons that do nothing.
        try {
            super.onViewCreated(view, savedInstanceState)
            title = view.findViewById(R.id.title)
            message = view.findViewById(R.id.message)
            button = view.findViewById(R.id.button)
            closeButton = view.findViewById(R.id.closeButton)
            button.setOnClickListener {
                this@PermissionDialog.dismiss()
                // This starts from the application context rather than an activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                requireContext().applicationContext.startActivity(
                    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            closeButton.setOnClickListener { this@PermissionDialog.dismiss() }
        } catch (e: Exception) {
        }
    }

    companion object {
        fun newInstance(): PermissionDialog {
            val dialog = PermissionDialog()
            // The no-title style is set here, before the dialog is shown, because a style applied
            // later would not affect the dialog's window.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog)
            return dialog
        }
    }
}
