/*
 * Runs a trip-rating screen: a star bar, a two-column grid of server-supplied labels plus an
 * appended "add comment" entry, and a free-text comment field, then posts the rating. A rating
 * change calls toggleOptions, which animates the title margin and grid height and rebuilds the
 * grid. Selecting the comment entry calls toggleCommentDriver, which fades the comment field in
 * place of the send button and raises the keyboard; closing the keyboard deselects that entry
 * again. Labels are cached in DataStorage, so the server is asked only while the cache is empty.
 * sendComment sends the chosen labels and comment only for ratings below 5.
 */
package kg.nambaapps.taxiclient.views

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.models.LabelModel
import kg.nambaapps.taxiclient.models.LabelsResponse
import kg.nambaapps.taxiclient.models.RateDriverModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.utils.TransitionHelper
import kg.nambaapps.taxiclient.utils.hideKeyboard
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RateDriverFragment : BaseFragment(R.layout.fragment_rate_driver) {

    /**
     * Holds the container passed to onCreateView, not the inflated layout; it is the parent for
     * option inflation and the scene root for every transition.
     */
    lateinit var rootView: ViewGroup

    lateinit var pd: ProgressDialog

    var activity: MainActivity? = null

    /**
     * True while the label grid is open; the rating listener compares against it so toggleOptions
     * runs only on a real change, and the delayed runnables read it as this.expanded.
     */
    var expanded = false

    /**
     * Copy of the cached labels with the comment entry (id -1) always appended last; the
     * keyboard-close handler relies on that last position.
     */
    var options = arrayListOf<LabelModel>()

    var animationFinished = false

    lateinit var rateView: ScrollView
    lateinit var rateTitle: TextView
    lateinit var rateText: TextView
    lateinit var rateTrip: RatingBar
    lateinit var optionsGrid: GridLayout
    lateinit var rateDriver: View
    lateinit var rateDriverText: TextView
    lateinit var commentDriver: EditText
    lateinit var commentDriverSeparator: View

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * runs the delayed focus and hide steps.
     */
    var commentDriverHandler = Handler()
    /**
     * Latest pending focus or hide task, kept so the next toggle can cancel it before posting its
     * own.
     */
    var commentDriverRunnable: Runnable? = null

    private var keyboardUnregistrar: Unregistrar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = getActivity() as MainActivity?

        pd = ProgressDialog(activity)

        pd.setMessage(getString(R.string.wait_rate))
        pd.setCancelable(false)

        // Applies to the whole activity window, so the keyboard pans the content instead of
        // resizing it.
        getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_rate_driver, container, false)

        // Throws if the fragment is created without a container.
        rootView = container!!

        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity() as Activity, { isOpen: Boolean ->
            if (isOpen) {
                Log.d("softKeyboard", "onShow")
                // Puts the cursor after any existing comment text when the keyboard appears.
                activity?.runOnUiThread { commentDriver.setSelection(commentDriver.text.length) }
            } else {
                Log.d("softKeyboard", "onClose")
                activity?.runOnUiThread {
                    // Closing the keyboard deselects the comment entry; the rebuild then calls
                    // toggleCommentDriver(false), which hides the field and shows the send button
                    // again.
                    if (options.isNotEmpty()) {
                        options[options.size - 1].selected = false
                        updateOptionList()
                    }
                }
            }
        })

        rateView = v.findViewById(R.id.rateView)
        rateTitle = v.findViewById(R.id.rateTitle)
        rateText = v.findViewById(R.id.rateText)
        commentDriver = v.findViewById(R.id.commentDriver)
        commentDriverSeparator = v.findViewById(R.id.commentDriverSeparator)
        rateTrip = v.findViewById(R.id.rateTrip)
        optionsGrid = v.findViewById(R.id.optionsGrid)
        rateDriver = v.findViewById(R.id.rateDriver)
        rateDriverText = v.findViewById(R.id.rateDriverText)

        BitmapUtil.setRippleBackground(rateDriverText, R.drawable.ripple_rounded_background_black, R.drawable.selector_rounded_background_black)

        // Keeps the content anchored when the view's bottom edge moves; e.g. bottom 1200 to 900
        // gives scrollBy(0, 300).
        rateView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            rateView.scrollBy(0, oldBottom - bottom)
        }

        rateDriverText.setOnClickListener {
            sendComment()
        }

        // The keyboard's Done action sends the rating the same way the button does.
        commentDriver.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendComment()
                true
            } else false
        }

        //Get the labels from the server
        if (DataStorage.instance.labels.size == 0) {
            // A failed request is ignored, so the grid stays empty until toggleOptions rebuilds it
            // with only the comment entry; a successful response with a null body throws at the !!
            // call.
            ApiClient.get().getLabels(object : Callback<LabelsResponse> {
                override fun onResponse(call: Call<LabelsResponse>, response: Response<LabelsResponse>) {
                    if (response.isSuccessful) {
                        if (response.body()!!.success) {
                            DataStorage.instance.labels = response.body()!!.labels
                            updateOptionList()
                        }
                    }
                }

                override fun onFailure(call: Call<LabelsResponse>, t: Throwable) {
                }
            })
        } else
            updateOptionList()

        rateTrip.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _: RatingBar, rating: Float, fromUser: Boolean ->
            when (rating.toInt()) {
                0 -> rateText.setText(R.string.rate_is_empty)
                1 -> rateText.setText(R.string.rate_terrible)
                2 -> rateText.setText(R.string.rate_bad)
                3 -> rateText.setText(R.string.rate_satisfactory)
                4 -> rateText.setText(R.string.rate_good)
                5 -> rateText.setText(R.string.rate_great)
            }
            // Only a user choice below 5 opens the grid; a choice of 5 or any programmatic change
            // closes it. E.g. the user picks 4 while closed: expanded becomes true and
            // toggleOptions(true) runs; then picking 5 closes it.
            val shouldExpand = fromUser && rating < 5

            if (expanded != shouldExpand) {
                expanded = shouldExpand
                toggleOptions(shouldExpand)
            }
        }

        return v
    }

    /**
     * Rebuilds the whole grid from the cache. ArrayList copies references, so label selections
     * stay on the shared LabelModel objects and survive rebuilds.
     */
    private fun updateOptionList() {
        // The rebuild is skipped when isUIAvailable returns false.
        if (isUIAvailable()) {
            optionsGrid.removeAllViews()
            optionsGrid.columnCount = 2

            val inflater = LayoutInflater.from(activity)

            options = ArrayList(DataStorage.instance.labels)
            options.add(LabelModel(-1, getString(R.string.add_comment), "res:///${R.drawable.add_comment_green}"))

            options.forEachIndexed { index, model ->

                val column = index % optionsGrid.columnCount
                val row = index / optionsGrid.columnCount

                val optionView = inflater.inflate(R.layout.item_rate_option, rootView, false)
                val param = GridLayout.LayoutParams(optionView.layoutParams)
                // Each item gets half the grid's current width, e.g. 720 px gives 360 px; before
                // the grid is measured its width is 0.
                param.width = if (optionsGrid.width / optionsGrid.columnCount >= 0)
                    optionsGrid.width / optionsGrid.columnCount
                else
                    0
                param.columnSpec = GridLayout.spec(column)
                param.rowSpec = GridLayout.spec(row, 1f)
                optionView.layoutParams = param

                val optionLayout = optionView.findViewById<View>(R.id.optionLayout)
                val optionImage = optionView.findViewById<SimpleDraweeView>(R.id.image)
                val optionTitle = optionView.findViewById<TextView>(R.id.option)

                optionImage.setImageURI(model.image)
                optionTitle.text = model.title

                if (model.selected)
                    BitmapUtil.setRippleBackground(optionLayout, R.drawable.ripple_rounded_background_orange, R.drawable.selector_rounded_background_orange)
                else
                    BitmapUtil.setRippleBackground(optionLayout, R.drawable.ripple_rounded_background_gray, R.drawable.selector_rounded_background_gray)

                // Each rebuild resyncs the comment field with the comment entry's selection.
                if (model.id == -1) {
                    toggleCommentDriver(expanded && model.selected)
                }

                // A click flips the model's selection and repaints only this item, without
                // rebuilding the grid.
                optionLayout.setOnClickListener { v ->
                    model.selected = !model.selected

                    if (model.selected)
                        BitmapUtil.setRippleBackground(v, R.drawable.ripple_rounded_background_orange, R.drawable.selector_rounded_background_orange)
                    else
                        BitmapUtil.setRippleBackground(v, R.drawable.ripple_rounded_background_gray, R.drawable.selector_rounded_background_gray)

                    if (model.id == -1) {
                        toggleCommentDriver(expanded && model.selected)
                    }
                }
                optionsGrid.addView(optionView)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; inside the runnables, this.expanded is the
     * grid state, not this argument.
     */
    private fun toggleCommentDriver(expanded: Boolean) {

        val transition = Fade()

        TransitionManager.beginDelayedTransition(rootView, transition
                .setDuration(ShortAnimationDuration.toLong())
                .setInterpolator(AccelerateDecelerateInterpolator()))

        commentDriverSeparator.visibility = if (expanded) View.VISIBLE else View.GONE
        commentDriver.visibility = if (expanded) View.VISIBLE else View.GONE
        // The send button is hidden while the comment field is shown, leaving the keyboard's Done
        // action to send.
        rateDriver.visibility = if (expanded) View.GONE else View.VISIBLE

        if (expanded) {
            showKeyboard()
        } else {
            hideKeyboard()
        }

        // Cancels the previous toggle's pending step so rapid toggles do not apply stale focus or
        // hide.
        if (commentDriverRunnable != null)
            commentDriverHandler.removeCallbacks(commentDriverRunnable!!)

        if (expanded) {
            // Focus is requested in two steps: after 150 ms backward focus, then a plain
            // requestFocus after another 300 ms if the grid is open, or 50 ms if closed, e.g. 450
            // ms in total while open.
            commentDriverRunnable = Runnable {
                commentDriver.requestFocus(View.FOCUS_BACKWARD)
                commentDriverRunnable = Runnable {
                    commentDriver.requestFocus()
                }
                commentDriverHandler.postDelayed(commentDriverRunnable!!, if (this.expanded) StandardAnimationDuration.toLong() else 50L)
            }
            commentDriverHandler.postDelayed(commentDriverRunnable!!, ShortAnimationDuration.toLong())
        } else {
            // Hides the keyboard a second time after the delay, in addition to the immediate hide
            // above.
            commentDriverRunnable = Runnable {
                this.hideKeyboard()
            }
            commentDriverHandler.postDelayed(commentDriverRunnable!!, if (this.expanded) StandardAnimationDuration.toLong() else 50L)
        }
    }

    private fun toggleOptions(expanded: Boolean) {
        Log.d("rate", "toggleOptions: $expanded")

        // The title's top margin is 24 dp when open and 78 dp when closed.
        val titleMargin = BitmapUtil.dp2px(activity, if (expanded) 24 else 78)

        val titleTransition = TransitionHelper(rootView, rateTitle)
        titleTransition.animateMargin(-3, titleMargin, -3, -3)
        titleTransition.startAnimation(StandardAnimationDuration)

        val optionTransition = TransitionHelper(rootView, optionsGrid)
        // The grid's height animates to WRAP_CONTENT when opening and to 0 when closing.
        optionTransition.animateResize(-1, if (expanded) ViewGroup.LayoutParams.WRAP_CONTENT else 0)
        optionTransition.startAnimation(StandardAnimationDuration)

        // Rebuilding after the resize keeps the comment field's visibility in step with the new
        // grid state.
        updateOptionList()
    }

    private fun sendComment() {
        // The dialog is not cancelable, so it blocks input until a callback dismisses it.
        pd.show()

        var selectedOptions: ArrayList<Int>? = null
        var comment: String? = null

        // At rating 5 both labels and comment are sent as null; below 5 the labels list is sent
        // even if empty.
        if (rateTrip.rating < 5) {
            selectedOptions = arrayListOf()

            options.forEach { model ->
                if (model.selected)
                    // Non-negative ids are server labels; the negative-id comment entry
                    // contributes the typed text instead.
                    if (model.id >= 0)
                        selectedOptions.add(model.id)
                    else
                        comment = commentDriver.text.toString()
            }
        }

        // Float.toString sends whole stars with a decimal, e.g. 4f becomes "4.0".
        val strValue = rateTrip.rating.toString()

        ApiClient.get().rateDriver(strValue, comment, selectedOptions, object : Callback<RateDriverModel> {
            override fun onResponse(call: Call<RateDriverModel>, response: Response<RateDriverModel>) {
                // Responses that arrive after the fragment detaches are ignored.
                if (getActivity() != null) {
                    pd.dismiss()

                    if (response.isSuccessful) {
                        if (response.body()!!.success) {
                            hideKeyboard()
                            // On success the activity's vm is asked for the order status.
                            activity?.vm?.getOrderStatus()
                        } else {
                            // Only these two exact server messages lead to the invalid-token
                            // screen; other refusals show a server error, and unsuccessful HTTP
                            // codes show the no-internet screen.
                            if (response.body()!!.message == "Token not valid" || response.body()!!.message == "Phone number not registered")
                                showNotValidToken()
                            else
                                showNoServerConnection()
                        }

                    } else {
                        showNoInternet()
                    }
                }
            }

            override fun onFailure(call: Call<RateDriverModel>, t: Throwable) {
                if (getActivity() != null) {
                    pd.dismiss()
                    showNoInternet()
                }
            }
        })
    }

    override fun onDestroyView() {
        // Drops the keyboard listener with the view, so its callbacks no longer touch views that
        // were destroyed.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        onExit(false)
    }

    private fun onExit(fromAnimation: Boolean) {
        if (!animationFinished || fromAnimation) {
            animationFinished = true
        }

    }

    override fun onResume() {
        // Reports the screen by class name on each resume.
        TrackerAnalytics.analytics(getActivity(), javaClass.simpleName)
        super.onResume()
    }

    companion object {
        /**
         * Durations in milliseconds for fades, layout animations and the focus and hide delays.
         */
        private val ShortAnimationDuration = 150
        private val StandardAnimationDuration = 300
    }
}
