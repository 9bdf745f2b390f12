/*
 * Takes the news id from the intent, fetches the item and fills the screen in showNews: the title,
 * a localized creation date, an optional image and the HTML body in a WebView. After the item is
 * shown, its id is recorded as read and BROADCAST_NEWS is sent. A button below the item opens the
 * support chat. Both the action bar's up arrow and back go through onBackPressed.
 */
package kg.nambaapps.taxiclient.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ActivityNewsDetailsBinding
import kg.nambaapps.taxiclient.models.NewsModel
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.Const
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.ImageLoadProgressBar
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.views.BaseActivity
import kg.nambaapps.taxiclient.views.ChatActivity
import kg.nambaapps.taxiclient.views.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * One news item (news_info), opened from NewsActivity or a news push with the extras "id" and
 * "message" (its title). Showing it marks it read.
 */
class NewsDetailsActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityNewsDetailsBinding
    /**
     * Stays 0 when the intent carries no usable id, and the request is then still sent with 0.
     */
    private var newsId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNewsDetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The title comes from the extra until the server answers, with the news menu name as the
        // fallback. showNews replaces it when the server's title is not empty.
        supportActionBar?.title = intent.getStringExtra("message") ?: getString(R.string.menu_news)

        // NewsActivity puts the id as an Int; a push carries its data as text.
        newsId = intent.getIntExtra("id", 0).takeIf { it != 0 }
            ?: intent.getStringExtra("id")?.toIntOrNull() ?: 0

        // Shows ImageLoadProgressBar as the drawee's progress image while the picture loads.
        viewBinding.newsDetailsImage.hierarchy.setProgressBarImage(ImageLoadProgressBar())
        BitmapUtil.setRippleBackground(viewBinding.infoNewsOkk, R.drawable.ripple_background_green, R.drawable.selector_background_green)
        viewBinding.infoNewsOkk.setOnClickListener { startActivity(Intent(this, ChatActivity::class.java)) }
        // Sent once, with no retry. A failure leaves only the initial title and the error message.
        getNewsDetail()
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    private fun getNewsDetail() {
        ApiClient.get().getNewsDetail(newsId, object : Callback<NewsModel> {
            override fun onResponse(call: Call<NewsModel>, response: Response<NewsModel>) {
                // A late response after the screen has closed is dropped.
                if (destroyed) return
                val news = response.body()
                if (response.isSuccessful && news != null && news.success) {
                    showNews(news)
                } else {
                    showNoServerConnection()
                }
            }

            override fun onFailure(call: Call<NewsModel>, t: Throwable) {
                if (!destroyed) showNoInternet()
            }
        })
    }

    private fun showNews(news: NewsModel) {
        // An empty title from the server keeps the one taken from the intent.
        if (news.title.isNotEmpty()) supportActionBar?.title = news.title
        // The same formats as the list in NewsAdapter.
        var date = news.created
        // The created text is read as UTC in the pattern year-month-day, 'T', time with
        // milliseconds, 'Z'. It is shown as day, full month name in the app language, and year, in
        // the device time zone. Text that fails to parse is shown unchanged.
        try {
            date = SimpleDateFormat("dd MMMM yyyy", Locale(Language.getCurrentLang(this)))
                .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!)
        } catch (e: ParseException) {
        }
        viewBinding.newsDetailsCreated.text = date
        // Trimming hides the image view when the URL is blank or only whitespace.
        if (news.image.trim().isNotEmpty()) {
            viewBinding.newsDetailsImage.visibility = View.VISIBLE
            viewBinding.newsDetailsImage.setImageURI(news.image)
        } else {
            viewBinding.newsDetailsImage.visibility = View.GONE
        }
        // A null body becomes an empty page. The HTML is rendered from the string as UTF-8, with a
        // null base URL.
        viewBinding.newsDetailsWeb.loadDataWithBaseURL(null, news.text ?: "", "text/html; charset=UTF-8", "UTF-8", null)

        // The stored unread ids drive the list marks and the menu badge; both listen for this.
        DataStorage.instance.readNews(newsId)
        // readNews runs before the broadcast, so receivers that react to it already find this id
        // recorded as read.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Const.BROADCAST_NEWS))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through onBackPressed instead of finish, so it gets the same
            // fallback to the main screen.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Opened from a push with no main screen behind it, back leads there instead of out of
        // the app, as in NewsActivity.
        if (!DataStorage.instance.mainActivityCreated) {
            // super.onBackPressed has already finished this screen, and the main screen is started
            // in its place.
            startActivity(MainActivity.newInstance(this))
        }
    }
}
