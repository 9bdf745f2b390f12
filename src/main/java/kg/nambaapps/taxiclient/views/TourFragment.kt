/*
 * Shows one tour page. Its page index and page count come from arguments set by with. The title,
 * subtitle and video resources are looked up by name through reflection, and the whole tour is
 * closed if any one is missing. Once the view exists, the page sets its texts and prepares a
 * looping video. setUserVisibleHint starts or rewinds the video as the pager shows the page and
 * pauses it when the page is hidden. A playback error gets one retry; a second error shows a
 * placeholder and a notice and marks the page unsupported.
 */
package kg.nambaapps.taxiclient.views

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.FragmentTourBinding
import kg.nambaapps.taxiclient.utils.DataStorage

class TourFragment : BaseFragment(R.layout.fragment_tour) {
    var page = 0
    var total = 0
    private var titleRes = 0
    private var subtitleRes = 0
    private var videoRes = 0
    /**
     * Per-fragment flag, so each page allows one retry after a playback error.
     */
    var usedSecondTry = false
    var unsupportedVideos = BooleanArray(10)
    private var _viewBinding: FragmentTourBinding? = null
    private val viewBinding get() = _viewBinding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            page = requireArguments().getInt("page", 0)
            total = requireArguments().getInt("total", 0)
            // Resized to the page count, so the default size of 10 only lasts when no arguments
            // are given.
            unsupportedVideos = BooleanArray(total)

            // Names are built from the page index, for example tour_title_0, tour_subtitle_0 and
            // video_0 for page 0.
            titleRes = getStringRes("tour_title_$page")
            subtitleRes = getStringRes("tour_subtitle_$page")
            videoRes = getVideoRes("video_$page")

            // close can run here before any view exists, and the same check in onViewCreated then
            // skips binding.
            if (titleRes == 0 || subtitleRes == 0 || videoRes == 0) close()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        _viewBinding = FragmentTourBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (titleRes == 0 || subtitleRes == 0 || videoRes == 0) return

        viewBinding.run {
            title.setText(titleRes)
            subTitle.setText(subtitleRes)

            setupVideoView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that code after this point finds no view, and the viewBinding
        // getter would throw if it were used.
        _viewBinding = null
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        // The pager calls this before the page has a view too; onViewCreated starts page 0 itself.
        _viewBinding?.run {
            if (isVisible) {
                // A page that is already playing is rewound and resumed, and a stopped one is
                // focused and started.
                if (videoView.isPlaying) {
                    videoView.seekTo(0)
                    videoView.resume()
                } else {
                    videoView.requestFocus()
                    videoView.start()
                }
                // hide the placeholder, loader and unsupported notice, then rewind
                videoView.postDelayed({
                    placeholder.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    videoUnsupported.visibility = View.GONE
                    videoView.seekTo(0)
                }, 1000)
            } else {
                videoView.seekTo(0)
                videoView.pause()
            }
        }
    }

    private fun setupVideoView() {
        viewBinding.run {
            if(context == null || videoRes == 0)
            {
                close()
            }
            else
            {
                videoView.setVideoPath("android.resource://" + requireContext().packageName + "/" + videoRes)

                videoView.setOnPreparedListener { player ->
                    player.isLooping = true
                    videoUnsupported.visibility = View.GONE
                }

                // Page 0 is shown first, so it starts itself here, since a visibility hint for it
                // may arrive before its view exists.
                if (page == 0) setUserVisibleHint(true)

                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                videoView.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
                    if (usedSecondTry) {
                        placeholder.post { placeholder.visibility = View.VISIBLE }
                        videoUnsupported.post { videoUnsupported.visibility = View.VISIBLE }
                        // The bound check keeps a page index at or above the array size from
                        // throwing.
                        if (page < unsupportedVideos.size) unsupportedVideos[page] = true
                    } else {
                        usedSecondTry = true
                        videoView.start()
                        // The retry restarts playback but pauses at once if this page is not the
                        // one on screen.
                        if (!userVisibleHint) videoView.pause()
                    }
                    // Example: with total 3, only page 2 runs this check, and the tour closes when
                    // all 3 entries in its array are true.
                    if (page == total - 1) {
                        val unsupportedCount = unsupportedVideos.filter { it }.size
                        if (unsupportedCount == total) close()
                    }
                    true
                }
            }
        }
    }

    /**
     * Marks the tour unavailable, returns RESULT_CANCELED with a failed extra to the caller, then
     * finishes the activity.
     */
    private fun close() {
        DataStorage.instance.setTourAvailable(false)
        activity?.let {
            val intent = Intent()
            intent.putExtra("failed", true)
            it.setResult(Activity.RESULT_CANCELED, intent)
        }
        // Finishes only when the fragment is attached and the activity is not already finishing.
        if (activity != null && !requireActivity().isFinishing) activity?.finish()
    }

    private fun getVideoRes(key: String) : Int {
        return try {
            // The id is read from the static field of the same name; any exception, such as a
            // missing field, yields 0.
            R.raw::class.java.getDeclaredField(key).getInt(R.raw::class.java.getDeclaredField(key))
        } catch (e: Exception) {
            0
        }
    }

    private fun getStringRes(key: String): Int {
        return try {
            R.string::class.java.getDeclaredField(key).getInt(R.string::class.java.getDeclaredField(key))
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        /**
         * The only place that sets the page and total arguments, which onCreate later reads back.
         */
        fun with(page: Int, total: Int): TourFragment {
            val args = Bundle()
            args.putInt("page", page)
            args.putInt("total", total)

            val f = TourFragment()
            f.arguments = args
            return f
        }
    }
}
