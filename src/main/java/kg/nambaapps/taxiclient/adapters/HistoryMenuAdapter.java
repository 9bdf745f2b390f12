/*
 * Fills one list row per booking history entry, using the classic convertView and ViewHolder
 * recycling pattern. Each row shows the creation time reformatted into a localized long form, the
 * pickup address, an optional destination with its connector views, and the trip cost as a whole
 * number followed by a word. The word is chosen by DataStorage.instance.okonchA from three string
 * resources.
 */
package kg.nambaapps.taxiclient.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.models.BookingHistoryModel;
import kg.nambaapps.taxiclient.utils.DataStorage;

public class HistoryMenuAdapter extends BaseAdapter {

    public List<BookingHistoryModel> list;

    /**
     * newFormat writes month names in the language passed to the constructor; currentFormat parses
     * the stored timestamp shape and uses the default locale.
     */
    private DateFormat newFormat;
    private DateFormat currentFormat;

    public HistoryMenuAdapter(String language, List<BookingHistoryModel> list) {
        this.list = list;
        newFormat = new SimpleDateFormat("d MMMM yyyy HH:mm", new Locale(language));
        currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BookingHistoryModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated view gets a new holder. A recycled view reuses the holder stored
        // in its tag, which is set at the end of this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_history_activity, parent, false);
            holder = new ViewHolder(convertView);
        } else holder = (ViewHolder) convertView.getTag();

        String createdDate = getItem(position).getCreated();
        Log.d("HistoryMenuAdapter", "createdDate: " + createdDate);

        // If the stored text does not match "yyyy-MM-dd HH:mm", the ParseException is logged and
        // the raw string is shown unchanged.
        try {
            Date date = currentFormat.parse(createdDate);
            createdDate =  newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.date.setText(createdDate);

        // getDestination() must not be null. An empty destination hides the destination text, the
        // line and the second dot together, and a recycled row shows them again.
        if (!getItem(position).getDestination().isEmpty()) {
            holder.destination.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.secondDot.setVisibility(View.VISIBLE);
        } else {
            holder.destination.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.secondDot.setVisibility(View.GONE);
        }

        holder.destination.setText(getItem(position).getDestination());
        holder.address.setText(getItem(position).getAddress());
        // intValue() drops any fraction of the cost. The same integer goes to okonchA together
        // with the som1, som2 and som5 strings, and the returned word follows the number.
        holder.summ.setText(getItem(position).getTripCost().intValue() + " " + DataStorage.instance.okonchA(getItem(position).getTripCost().intValue(),
                parent.getContext().getString(R.string.som1),
                parent.getContext().getString(R.string.som2),
                parent.getContext().getString(R.string.som5)));


        // Storing the holder here lets the else branch above find it when this view is recycled.
        convertView.setTag(holder);
        return convertView;
    }

    private class ViewHolder {
        TextView address;
        TextView summ;
        TextView date;

        TextView destination;
        View line;
        View secondDot;

        public ViewHolder(View itemView) {
            address = itemView.findViewById(R.id.address);
            summ = itemView.findViewById(R.id.summ);
            date = itemView.findViewById(R.id.date);
            destination = itemView.findViewById(R.id.destination);
            line = itemView.findViewById(R.id.line);
            secondDot = itemView.findViewById(R.id.secondDot);
        }
    }

}
