/*
 * Shows news items in a RecyclerView. Each row gets its title, colored by unread state, and an
 * image: large at position 0, small elsewhere, none when the URL is blank. It also shows its
 * creation timestamp reformatted as day, month name and year in the adapter's language. Assigning
 * items does not refresh the list by itself, so the caller must notify the adapter. A tap reports
 * the item's id and title to the listener.
 */
package kg.nambaapps.taxiclient.adapters

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemNewsBinding
import kg.nambaapps.taxiclient.interfaces.NewsItemClickListener
import kg.nambaapps.taxiclient.models.NewsModel
import kg.nambaapps.taxiclient.utils.BitmapUtil
import kg.nambaapps.taxiclient.utils.ImageLoadProgressBar

class NewsAdapter(var listener: NewsItemClickListener, val currentLang: String) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    var items: List<NewsModel> = ArrayList()
    /**
     * The trailing Z is matched as a literal character, so the zone is set to UTC.
     */
    var currentFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * The output format's locale comes from currentLang, so month names follow that language. No
     * zone is set, so the date is rendered in the device's default time zone.
     */
    var newFormat = SimpleDateFormat("dd MMMM yyyy", Locale(currentLang))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NewsViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class NewsViewHolder(private val binding: ItemNewsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NewsModel) {
            // Both image views get a fresh loading progress drawable on every bind.
            binding.newsBigImage.hierarchy.setProgressBarImage(ImageLoadProgressBar())
            binding.newsSmallImage.hierarchy.setProgressBarImage(ImageLoadProgressBar())
            binding.newsTitle.text = item.title
            Log.d("NewsAdapter", "unread ${item.isUnread}")
            // Unread items use the primary text color and read items the secondary color. Both
            // branches set a color, so a recycled row never keeps the previous item's color.
            if (item.isUnread) binding.newsTitle.setTextColor(BitmapUtil.getColor(itemView.context, R.color.textColorPrimary)) else binding.newsTitle.setTextColor(BitmapUtil.getColor(itemView.context, R.color.textColorSecondary))
            // An image string that is empty or only whitespace hides both image views.
            if (item.image.trim().isNotEmpty()) {
                val uri = Uri.parse(item.image)
                // The first news item shows a large image, the others a small one
                if (adapterPosition == 0) {
                    binding.newsBigImage.visibility = View.VISIBLE
                    binding.newsSmallImage.visibility = View.GONE
                    binding.newsBigImage.setImageURI(uri)
                } else {
                    binding.newsBigImage.visibility = View.GONE
                    binding.newsSmallImage.visibility = View.VISIBLE
                    binding.newsSmallImage.setImageURI(uri)
                }
            } else {
                binding.newsBigImage.visibility = View.GONE
                binding.newsSmallImage.visibility = View.GONE
            }
            // If parsing fails, the raw created string stays and is shown as is.
            var date = item.created
            try {
                date = newFormat.format(currentFormat.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            binding.newsCreated.text = date

            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { listener.onClickItem(item.id, item.title) }
        }
    }
}
