/*
 * Lays out an app-info list as a header row at position 0, an update row at position 1, and then
 * one row per SimpleModel. The update row follows an UpdateState kept in the adapter. A tap while
 * unknown switches to checking and asks the listener to check, and a tap while available asks the
 * listener to update. The host reports the check result through updateState, and that redraws only
 * position 1.
 */
package kg.nambaapps.taxiclient.adapters;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemAppInfoBinding;
import kg.nambaapps.taxiclient.databinding.ItemAppInfoHeaderBinding;
import kg.nambaapps.taxiclient.databinding.ItemAppInfoUpdateBinding;
import kg.nambaapps.taxiclient.interfaces.AppInfoInterface;
import kg.nambaapps.taxiclient.models.SimpleModel;
import kg.nambaapps.taxiclient.utils.BitmapUtil;

import static kg.nambaapps.taxiclient.adapters.AppInfoAdapter.UpdateState.*;

public class AppInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppInfoInterface listener;
    private List<SimpleModel> items;
    /**
     * Starting as unknown makes the update row first offer a check.
     */
    private UpdateState state = unknown;

    public AppInfoAdapter(AppInfoInterface listener, List<SimpleModel> items) {
        this.listener = listener;
        this.items = items;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // These values match getItemViewType: 0 is the header, 1 is the update row and 2 is a list
        // item.
        if (viewType == 0) {
            return new HeadViewHolder(ItemAppInfoHeaderBinding.inflate(from, parent, false));
        } else if (viewType == 1) {
            return new UpdatesViewHolder(ItemAppInfoUpdateBinding.inflate(from, parent, false));
        } else if (viewType == 2) {
            return new OrderViewHolder(ItemAppInfoBinding.inflate(from, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind();
        } else if (holder instanceof UpdatesViewHolder) {
            ((UpdatesViewHolder) holder).bind();
        } else if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(items.get(position - 2));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the header and the update row, giving a count of 2.
        return items.size() + 2;
    }

    /**
     * Null returns to unknown so the user can check again, true sets latest and false sets
     * available. For example, updateState(false) makes the row offer the update.
     */
    public void updateState(Boolean isLatest) {
        Log.d("updateState", " 5.6.4 playstore version " + isLatest);
        if (isLatest != null) {
            state = isLatest ? latest : available;
        } else {
            state = unknown;
        }
        notifyItemChanged(1);
    }

    /**
     * Taps while checking or latest do nothing, which also covers the click listener left over
     * from an earlier bind while checking.
     */
    private void handleClick() {
        if (state == unknown) {
            state = checking;
            notifyItemChanged(1);
            listener.onCheckClicked();
        } else if (state == available) {
            listener.onUpdateClicked();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 2 up shares type 2, so position 7 gives 2, while positions 0 and 1
        // map to themselves.
        return position >= 2 ? 2 : position;
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        ItemAppInfoHeaderBinding binding;

        public HeadViewHolder(ItemAppInfoHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind() {
            // Without LinkMovementMethod, links in these texts would not respond to taps.
            binding.appInfoSite.setMovementMethod(LinkMovementMethod.getInstance());
            binding.appInfoEmail.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private class UpdatesViewHolder extends RecyclerView.ViewHolder {
        ItemAppInfoUpdateBinding binding;

        public UpdatesViewHolder(ItemAppInfoUpdateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind() {
            // While checking, the spinner shows and the text is cleared, and neither the click
            // listener nor the background is reset.
            if (state == checking) {
                binding.appInfoIndicator.setVisibility(View.VISIBLE);
                binding.appInfoCheckUpdates.setText(null);
            } else {
                binding.appInfoIndicator.setVisibility(View.GONE);
                BitmapUtil.setRippleBackground(binding.appInfoCheckUpdates, R.drawable.ripple_background_window, R.drawable.selector_background_window);
                binding.appInfoCheckUpdates.setOnClickListener(v -> handleClick());
                if (state == available) {
                    binding.appInfoCheckUpdates.setText(R.string.updates_go);
                } else if (state == unknown) {
                    binding.appInfoCheckUpdates.setText(R.string.updates_check);
                } else {
                    binding.appInfoCheckUpdates.setText(R.string.updates_latest);
                }
            }
        }
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        ItemAppInfoBinding binding;

        public OrderViewHolder(ItemAppInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(SimpleModel item) {
            binding.appInfoTitle.setText(item.getTitle());
            binding.appInfoText.setText(item.getText());
        }
    }

    enum UpdateState {
        unknown, available, latest, checking
    }
}
