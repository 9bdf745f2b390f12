/*
 * A dialog fragment that shows a description and an account string, with an optional action
 * button. Callers create it with newInstance, chain setPersonalAccount and setDescription_2, and
 * set callback before showing it. The values are held in fields and copied into the views only in
 * onViewCreated, so later changes do not reach the screen.
 */
package kg.nambaapps.taxiclient.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.interfaces.SimpleCallback

class PersonalAccountDialog : DialogFragment() {
    lateinit var title: TextView
    lateinit var account: TextView
    lateinit var button: TextView
    lateinit var closeButton: TextView
    var personal_account: String = ""
    var description: String = ""
    var callback: SimpleCallback? = null

    companion object {
        fun newInstance(): PersonalAccountDialog {
            val dialog = PersonalAccountDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog)
            return dialog
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_personal_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.title)
        account = view.findViewById(R.id.account)
        button = view.findViewById(R.id.button)
        closeButton = view.findViewById(R.id.closeButton)

        title.text = description
        account.text = personal_account

        // The action button shows only if callback was assigned before the view was created; when
        // it is null, the button is hidden.
        button.visibility = if (callback == null) View.GONE else View.VISIBLE
        // A click dismisses the dialog first, then calls success on the callback.
        button.setOnClickListener {
                dismiss()
            callback?.success()
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    fun setPersonalAccount(personal_account: String): PersonalAccountDialog {
        this.personal_account = personal_account
        return this
    }

    fun setDescription_2(description: String): PersonalAccountDialog {
        this.description = description
        return this
    }
}
