/*
 * Lays out a wallet screen as one RecyclerView. The rows are a header with the balance and phone
 * number, a payment-methods section of WalletModel options, and, only when history exists, a
 * payment-history section of PaymentHistoryModel entries. Row positions are derived from the sizes
 * of the two lists, so getItemCount, getItemViewType and onBindViewHolder share the same offsets
 * and must change together. Clicking an option reports its id to the supplied listener, and
 * setBalance redraws every row. History timestamps arrive as UTC strings and are reformatted for
 * the given language.
 */
package kg.nambaapps.taxiclient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemWalletHeaderBinding;
import kg.nambaapps.taxiclient.databinding.ItemWalletPaymentHeaderBinding;
import kg.nambaapps.taxiclient.databinding.ItemWalletPaymentInfoBinding;
import kg.nambaapps.taxiclient.databinding.ItemWalletPaymentOptionBinding;
import kg.nambaapps.taxiclient.interfaces.OnItemClickListener;
import kg.nambaapps.taxiclient.models.PaymentHistoryModel;
import kg.nambaapps.taxiclient.models.WalletModel;
import kg.nambaapps.taxiclient.utils.DataStorage;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private List<PaymentHistoryModel> payments;
    private List<WalletModel> options;
    /**
     * These are the view-type ids that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int paymentOption = 1;
    private static final int paymentInfo = 2;
    private static final int header = 0;
    private static final int paymentHeader = 3;
    /**
     * This value means the balance line is hidden. HeaderViewHolder compares against the literal
     * -1, not against this field.
     */
    public static double HIDE_BALANCE = -1;
    /**
     * The balance stays hidden until setBalance supplies a value.
     */
    private double myBalance = HIDE_BALANCE;
    /**
     * Parses server timestamps as UTC.
     */
    private DateFormat currentFormat;
    /**
     * Formats timestamps for display in the chosen language's locale and the JVM default time
     * zone.
     */
    private DateFormat newFormat;

    public WalletAdapter(OnItemClickListener listener, List<PaymentHistoryModel> payments, List<WalletModel> options, String language) {
        this.listener = listener;
        this.payments = payments;
        this.options = options;
        setLangAndTimeZone(language);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case header:
                ItemWalletHeaderBinding headerBinding = ItemWalletHeaderBinding.inflate(inflater, parent, false);
                return new HeaderViewHolder(headerBinding);
            case paymentHeader:
                ItemWalletPaymentHeaderBinding paymentHeaderBinding = ItemWalletPaymentHeaderBinding.inflate(inflater, parent, false);
                return new PaymentHeaderViewHolder(paymentHeaderBinding);
            case paymentOption:
                ItemWalletPaymentOptionBinding paymentOptionBinding = ItemWalletPaymentOptionBinding.inflate(inflater, parent, false);
                return new PaymentOptionViewHolder(paymentOptionBinding);
            case paymentInfo:
                ItemWalletPaymentInfoBinding paymentInfoBinding = ItemWalletPaymentInfoBinding.inflate(inflater, parent, false);
                return new PaymentInfoViewHolder(paymentInfoBinding);
        }
        // getItemViewType only yields the four ids above, so this line is not reached through it.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class. Options sit after the header and the methods title, hence
        // the offset of 2. Payments sit after those two rows, every option and the history title,
        // hence options.size()+3.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder instanceof PaymentHeaderViewHolder) {
            ((PaymentHeaderViewHolder) holder).bind();
        } else if (holder instanceof PaymentOptionViewHolder) {
            ((PaymentOptionViewHolder) holder).bind(options.get(position-2));
        } else if (holder instanceof PaymentInfoViewHolder) {
            ((PaymentInfoViewHolder) holder).bind(payments.get(position-options.size()-3));
        }
    }

    @Override
    public int getItemCount() {
        // The header and the methods title are always present, and history adds its own title only
        // when non-empty. With 3 options and 4 payments there are 3+2+4+1 = 10 rows, and payments
        // occupy positions 6–9, which map to indices 0–3.
        int count =  options.size()+2;
        if (!payments.isEmpty())
            count += payments.size() + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 and position options.size()+2 are both section titles; with 3 options,
        // position 5 is the history title. That position exists only when payments is non-empty,
        // because getItemCount stops before it otherwise.
        if (position ==  0)
            return header;
        else if (position == 1 || position == options.size()+2)
            return paymentHeader;
        else if (position >  1 && position < options.size()+2)
            return paymentOption;
        else
            return paymentInfo;
    }

    public double getBalance() {
        return myBalance;
    }

    /**
     * notifyDataSetChanged rebinds every row, although only the header reads the balance.
     */
    public void setBalance(double balance) {
        myBalance = balance;
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        ItemWalletHeaderBinding binding;

        public HeaderViewHolder(ItemWalletHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            // A balance of 150.0 reads "+150.0" followed by the currency string, while exactly 0
            // shows "0".
            binding.balanceView.setVisibility(myBalance == -1? View.GONE: View.VISIBLE);
            if (myBalance != -1) {
                String sum = myBalance == 0? "0" : ("+" + myBalance);
                sum += " " + itemView.getContext().getString(R.string.som1);
                binding.walletSum.setText(sum);
            }
            // The stored number is displayed with a leading 0.
            String mobile = "0" + DataStorage.instance.mobile;
            binding.walletNum.setText(mobile);
        }
    }

    class PaymentHeaderViewHolder extends RecyclerView.ViewHolder {

        ItemWalletPaymentHeaderBinding binding;

        public PaymentHeaderViewHolder(ItemWalletPaymentHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            // Both section titles share this holder. Position 1 selects the methods title, and any
            // other position selects the history title.
            if (getAdapterPosition() == 1) {
                binding.title.setText(R.string.payment_methods);
            } else {
                binding.title.setText(R.string.payment_history);
            }
        }
    }

    class PaymentOptionViewHolder extends RecyclerView.ViewHolder {

        ItemWalletPaymentOptionBinding binding;

        public PaymentOptionViewHolder(ItemWalletPaymentOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(WalletModel model) {
            binding.title.setText(model.title);
            // model.image is a drawable resource id, placed at the end of the text.
            binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.image, 0);
            // The lambda captures this row's model, so a rebound holder reports the id of its
            // current option.
            itemView.setOnClickListener(view -> listener.onClickIn(model.id));
        }
    }

    class PaymentInfoViewHolder extends RecyclerView.ViewHolder {

        ItemWalletPaymentInfoBinding binding;

        public PaymentInfoViewHolder(ItemWalletPaymentInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PaymentHistoryModel payment) {
            // Debits are top-ups, shown in green with a plus. Everything else is a trip, shown in
            // red with a minus-sign character.
            if (payment.isDebit()) {
                binding.itemWalletTitle.setText(R.string.replenishment);
                binding.itemWalletCost.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.material_green));
                String details = "+" + payment.getDebit() + " " + itemView.getContext().getString(R.string.som1);
                binding.itemWalletCost.setText(details);
            } else {
                binding.itemWalletTitle.setText(R.string.trip);
                binding.itemWalletCost.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.material_red));
                String details = "−" + payment.getCredit() + " " + itemView.getContext().getString(R.string.som1);
                binding.itemWalletCost.setText(details);
            }
            String date = payment.getCreated();
            // If parsing fails, the raw server string is shown unchanged.
            try {
                date = newFormat.format(currentFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            binding.itemWalletDate.setText(date);
        }
    }

    private void setLangAndTimeZone(String language) {
        // new Locale(language) expects a language code, and it sets the month names that MMM
        // prints.
        newFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss", new Locale(language));
        // 'Z' is quoted, so it is matched as a literal letter. Setting the UTC zone next is what
        // makes the parsed time UTC.
        currentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        currentFormat.setTimeZone(tz);
    }
}
