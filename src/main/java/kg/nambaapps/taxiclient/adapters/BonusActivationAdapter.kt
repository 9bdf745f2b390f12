/*
 * Lists bonus codes with their value and expiry date, and reports a tapped bonus through
 * ClickListener. setItems replaces the whole list and redraws every row. Each row converts
 * activeDue from a UTC timestamp into a short localized date, using the two formats the adapter
 * holds.
 */
package kg.nambaapps.taxiclient.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kg.nambaapps.taxiclient.R
import kg.nambaapps.taxiclient.databinding.ItemBonusActivationBinding
import kg.nambaapps.taxiclient.models.BonusModel
import kg.nambaapps.taxiclient.utils.DataStorage

class BonusActivationAdapter(
    val clickListener: ClickListener,
    private var items: List<BonusModel> = arrayListOf(),
) : RecyclerView.Adapter<BonusActivationAdapter.ViewHolder>() {

    /**
     * Read once at construction and used only as the locale for newFormat.
     */
    private val currentLang = DataStorage.instance.sharedPreferences.getString("language", "")
    /**
     * 'Z' is matched as a literal character, not read as a zone, so the zone is set to UTC.
     */
    private var currentFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * No time zone is set here, so a time parsed as UTC is printed in the device zone. For
     * example, "T10:00:00.000Z" shows as 16:00 on a device at UTC+6.
     */
    private var newFormat: DateFormat =
        SimpleDateFormat("d MMM yyyy HH:mm", Locale(currentLang))

    interface ClickListener {
        fun onClickItem(bonus: BonusModel)
    }

    fun setItems(items: List<BonusModel>) {
        this.items = items
        // With no diffing, every visible row is rebound even when only one item changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBonusActivationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemBonusActivationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: BonusModel) {
            binding.code.text = item.code
            // The string resource is used as a format pattern, and item.value fills its
            // placeholder.
            binding.value.text = itemView.context.getString(R.string.int_bonus_value).format(item.value)
            var date = item.activeDue
            // If activeDue does not match the pattern, date keeps the raw string, so the row shows
            // the unconverted text.
            try {
                date = newFormat.format(currentFormat.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            binding.date.text = itemView.context.getString(R.string.expiration_date).format(date)
            // The item is looked up by the holder's position when the click happens, not taken
            // from the item that was bound.
            binding.root.setOnClickListener {
                clickListener.onClickItem(items[position])
            }
        }
    }
}
