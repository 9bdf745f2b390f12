/*
 * Binds parallel lists of titles and drawables into dialog rows, pairing them by index, and
 * reports a tapped row's position to an optional callback. The row count comes from items alone,
 * so images needs at least as many entries.
 */
package kg.nambaapps.taxiclient.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.DialogListItemBinding;

public class ArrayAdapterWithIcons extends RecyclerView.Adapter<ArrayAdapterWithIcons.ViewHolder> {

    private List<String> items = new ArrayList<>();
    private List<Drawable> images;
    private ItemCallback itemCallback;

    public ArrayAdapterWithIcons(ItemCallback itemCallback, List<String> items, List<Drawable> images) {
        this.itemCallback = itemCallback;
        this.items = items;
        this.images = images;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new ViewHolder(DialogListItemBinding.inflate(from, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The same index picks the title and the icon, so both lists must stay in the same order.
        holder.bind(images.get(position), items.get(position), itemCallback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemCallback {
        void onItemClicked(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        DialogListItemBinding binding;

        ViewHolder(DialogListItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        void bind(Drawable image, String title, ItemCallback itemCallback) {
            binding.mdTitle.setText(title);
            binding.mdIcon.setImageDrawable(image);
            binding.mdTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textColor));
            itemView.setOnClickListener(v -> {
                // With a null callback, rows show but ignore taps.
                if (itemCallback == null) return;
                // The position is read at tap time, so it reflects where the row is now, not where
                // it was when bound.
                itemCallback.onItemClicked(getAdapterPosition());
            });
        }
    }
}
