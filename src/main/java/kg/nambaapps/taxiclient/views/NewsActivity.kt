/*
 * Shows a list of news items fetched from the server and marks each one as unread when its id is
 * among the unread ids kept in DataStorage. onCreate sets up the list and adapter, registers a
 * local receiver for the "BROADCAST_NEWS" action and runs the first fetch. onDestroy unregisters
 * that receiver. Each fetch writes the surviving unread ids back to DataStorage and replaces the
 * adapter's items. A failed or empty response shows the noNews view instead. Tapping an item opens
 * a details screen.
 */
package kg.nambaapps.taxiclient.views

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.activities.Language
import kg.nambaapps.taxiclient.activities.NewsDetailsActivity
import kg.nambaapps.taxiclient.adapters.NewsAdapter
import kg.nambaapps.taxiclient.databinding.ActivityNewsBinding
import kg.nambaapps.taxiclient.interfaces.NewsItemClickListener
import kg.nambaapps.taxiclient.models.NewsModelResponse
import kg.nambaapps.taxiclient.network.ApiClient
import kg.nambaapps.taxiclient.utils.DataStorage
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import retrofit2.Call
import retrofit2.Callback

class NewsActivity : BaseActivity(), NewsItemClickListener {
    private lateinit var viewBinding: ActivityNewsBinding
    internal var newsAdapter: NewsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.menu_news)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(viewBinding.recyclerView.context, DividerItemDecoration.VERTICAL)
        viewBinding.recyclerView.addItemDecoration(itemDecoration)
        // The adapter gets the current language once, at creation, so it won't see a language
        // change made while this screen is open.
        newsAdapter = NewsAdapter(this, Language.getCurrentLang(this))
        viewBinding.recyclerView.adapter = newsAdapter
        val filter = IntentFilter()
        filter.addAction("BROADCAST_NEWS")
        // The receiver is only live between here and the unregister call in onDestroy, so
        // broadcasts refresh the list only while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(newsReceiver, filter)
        getNewsList()
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, this.javaClass.simpleName)
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When the main screen has not been created, it is started before this one finishes, so
        // leaving the news list still lands the user inside the app.
        if (!DataStorage.instance.mainActivityCreated) {
            this.startActivity(MainActivity.newInstance(this))
        }
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(Activity.RESULT_OK)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newsReceiver)
    }

    override fun onResume() {
        super.onResume()

        // The safe cast lets a missing notification service simply skip the cancel. Every resume
        // clears all of this app's notifications.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancelAll()
    }

    private fun getNewsList() {
        ApiClient.get()
            .getNews(object : Callback<NewsModelResponse> {
                override fun onResponse(call: Call<NewsModelResponse>, response: retrofit2.Response<NewsModelResponse>) {
                    // Anything other than a successful HTTP response with success set and a
                    // non-empty news list falls through to showing the noNews placeholder.
                    if (response.isSuccessful && response.body() != null && response.body()!!.success &&
                        response.body() != null && response.body()!!.news != null && response.body()!!.news.isNotEmpty()) {
                        viewBinding.noNews.visibility = View.GONE
                        val unreadList = DataStorage.instance.unreadNewsIds
                        val newsList = response.body()?.news?.toList() ?: emptyList()
                        for (item in newsList) {
                            // Example: stored unread ids {3, 7} and server ids 3 and 5 make item 3
                            // unread and item 5 read.
                            item.isUnread = unreadList.contains(item.id)
                        }
                        // In that example only [3] is passed to updateNewsIds, because id 7 is not
                        // in the fetched list.
                        val idsList = newsList.filter { it.isUnread }.map { it.id }
                        DataStorage.instance.updateNewsIds(idsList)
                        // The whole list is replaced and fully redrawn, with no diffing against
                        // the previous items.
                        newsAdapter?.items = newsList
                        newsAdapter?.notifyDataSetChanged()
                    } else viewBinding.noNews.visibility = View.VISIBLE
                }

                override fun onFailure(call: Call<NewsModelResponse>, t: Throwable) {
                    // On network failure the placeholder is shown, but whatever items the adapter
                    // already holds are not cleared.
                    viewBinding.noNews.visibility = View.VISIBLE
                }
            })
    }

    private val newsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's contents are ignored; any matching broadcast just triggers a full
            // re-fetch.
            getNewsList()
        }
    }

    override fun onClickItem(id: Int, message: String) {
        val intent = Intent(this, NewsDetailsActivity::class.java)
        // The details screen must read these extras under the same "id" and "message" keys.
        intent.putExtra("id", id)
        intent.putExtra("message", message)
        startActivity(intent)
    }
}
