/*
 * Declares chat callbacks for messages, a toast, and the enabled and visible states of input,
 * image, send and progress controls.
 */
package kg.nambaapps.taxiclient.viewmodels.interfaces

interface ChatInterface {
    fun clearMessage()
    /**
     * Takes an Int id, while showToast takes text.
     */
    fun showMessage(messageId: Int)
    fun showToast(message: String)
    fun setMessageEditEnabled(isEnabled: Boolean)
    fun setImageButtonEnabled(isEnabled: Boolean)
    fun setSendButtonEnabled(isEnabled: Boolean)
    fun setProgressBarVisible(isVisible: Boolean)
    fun setSendButtonVisible(isVisible: Boolean)
    fun setImageButtonVisible(isVisible: Boolean)
}
