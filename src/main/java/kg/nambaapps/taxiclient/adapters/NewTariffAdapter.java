/*
 * Shows a RecyclerView of tariffs, optionally followed by a header and a second block of promo
 * tariffs. getItemCount and getItemViewType derive the layout from the two list sizes, and
 * onBindViewHolder maps an adapter position back to an index in the right list. Each tariff row
 * loads its icon with Glide, shows name and cost text, and reports row and info-button taps to a
 * CallBack. Replacing either list through its setter refreshes the whole list.
 */
package kg.nambaapps.taxiclient.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemHeaderBinding;
import kg.nambaapps.taxiclient.databinding.ItemNewTariffBinding;
import kg.nambaapps.taxiclient.models.TariffTypeModel;
import kg.nambaapps.taxiclient.utils.BitmapUtil;

public class NewTariffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int Tariff = 0;
    public final static int Header = 1;

    private List<TariffTypeModel> tariffs;
    private List<TariffTypeModel> promoTariffs;
    private CallBack callBack;

    public NewTariffAdapter(List<TariffTypeModel> tariffs, List<TariffTypeModel> promoTariffs, CallBack callBack) {
        this.tariffs = tariffs;
        this.promoTariffs = promoTariffs;
        this.callBack = callBack;
    }

    /**
     * Replaces the list and redraws every row, since notifyDataSetChanged carries no position
     * details.
     */
    public void setTariffs(List<TariffTypeModel> tariffs) {
        this.tariffs = tariffs;
        notifyDataSetChanged();
    }

    public void setPromoTariffs(List<TariffTypeModel> promoTariffs) {
        this.promoTariffs = promoTariffs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header row is counted only when promo tariffs exist. For example, 3 tariffs and 2
        // promos give 3 + 2 + 1 = 6 rows, while 3 tariffs and no promos give 3.
        return tariffs.size() + promoTariffs.size() + (promoTariffs.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The two bounds together mean position == tariffs.size(). With no promos the count equals
        // tariffs.size(), so that position is never reached and no header appears.
        return position >= tariffs.size() && position <= tariffs.size() ? Header : Tariff;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == Header) {
            return new NewTariffAdapter.HeaderViewHolder(ItemHeaderBinding.inflate(inflater, parent, false));
        } else if (viewType == Tariff) {
            return new NewTariffAdapter.TariffViewHolder(ItemNewTariffBinding.inflate(inflater, parent, false));
        } else return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind();
        } else if (holder instanceof TariffViewHolder) {
            TariffViewHolder tariffViewHolder = (TariffViewHolder) holder;
            List<TariffTypeModel> list;
            // Positions after the header are shifted past the tariffs and the header row. With 3
            // tariffs, position 4 becomes 4 - 3 - 1 = 0, the first promo.
            if (position < tariffs.size()) list = tariffs;
            else {
                position = position - tariffs.size() - 1;
                list = promoTariffs;
            }
            tariffViewHolder.bind(list.get(position));
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        private ItemHeaderBinding binding;

        public HeaderViewHolder(ItemHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            binding.header.setText(R.string.promo_tariffs_separator);
        }
    }

    public class TariffViewHolder extends RecyclerView.ViewHolder{
        private ItemNewTariffBinding binding;

        public TariffViewHolder(ItemNewTariffBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(TariffTypeModel model) {
            // fitCenter scales the loaded icon to fit inside the image view while keeping its
            // aspect ratio.
            Glide.with(itemView.getContext()).load(model.getIcon()).fitCenter().into(binding.newTariffImage);
            binding.newTariffTitle.setText(model.getName());
            // Both values are formatted into the tariff_cost_description template, in cost then
            // per-km order.
            binding.newTariffDescription.setText(itemView.getContext().getString(R.string.tariff_cost_description, model.getCost(), model.getKmCost()));
            BitmapUtil.setRippleBackground(itemView, R.drawable.ripple_background_window, R.drawable.selector_background_window);

            // Listeners are reset on every bind so a recycled row reports the model it now shows,
            // not the one it showed before.
            itemView.setOnClickListener(view -> {
                callBack.onTariffItemClick(model);
            });
            binding.newTariffInfo.setOnClickListener(view -> {
                callBack.onTariffInfoClick(model);
            });
        }

    }

    public interface CallBack {
        void onTariffInfoClick(TariffTypeModel model);
        void onTariffItemClick(TariffTypeModel model);
        void onInfoImageClick();
    }
}
