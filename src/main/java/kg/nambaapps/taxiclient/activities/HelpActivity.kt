/*
 * Builds its layout in code: one vertical RecyclerView fills the screen and is fed by HelpAdapter
 * with two lists of string resources. HEADERS holds the questions and TEXTS the answers, and the
 * two are paired by index. The activity passes itself as the adapter's HelpInterface. The adapter
 * calls back into onClickOKK, which opens ChatActivity.
 */
package kg.nambaapps.taxiclient.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.adapters.HelpAdapter
import kg.nambaapps.taxiclient.interfaces.HelpInterface
import kg.nambaapps.taxiclient.utils.TrackerAnalytics
import kg.nambaapps.taxiclient.views.BaseActivity
import kg.nambaapps.taxiclient.views.ChatActivity

/**
 * Help from the menu: HelpAdapter's header with the contacts and the chat button, one cell per
 * question below it.
 */
class HelpActivity : BaseActivity(), HelpInterface {

    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        setContentView(recyclerView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.menu_help)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = HelpAdapter(this, HEADERS, TEXTS)
    }

    override fun onStart() {
        TrackerAnalytics.analytics(this, javaClass.simpleName)
        super.onStart()
    }

    /**
     * Called through HelpInterface by the adapter and starts ChatActivity from here.
     */
    override fun onClickOKK() {
        startActivity(Intent(this, ChatActivity::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * HEADERS and TEXTS must keep the same length and order, because they are paired by
         * position. Index 1, for example, pairs the cancel question with the cancel answer. Adding
         * a question means adding its answer at the same index.
         */
        private val HEADERS = intArrayOf(R.string.help_question_order, R.string.help_question_cancel,
            R.string.help_question_payment, R.string.help_question_lost)
        private val TEXTS = intArrayOf(R.string.help_answer_order, R.string.help_answer_cancel,
            R.string.help_answer_payment, R.string.help_answer_lost)
    }
}
