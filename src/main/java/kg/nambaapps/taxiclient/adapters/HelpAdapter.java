/*
 * Builds a help screen list made of one header row, a run of title/text cells and one footer row.
 * getItemViewType picks the row kind from the position, and onCreateViewHolder and
 * onBindViewHolder branch on that kind. The header turns part of three resource strings into
 * clickable text; a click opens an SMS compose screen addressed to five characters taken from the
 * clicked text. The header's button forwards clicks to the HelpInterface. Config.isNamba() changes
 * both the row count and where the footer sits, so getItemCount and getItemViewType must stay in
 * step.
 */
package kg.nambaapps.taxiclient.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemHelpCellBinding;
import kg.nambaapps.taxiclient.databinding.ItemHelpFooterBinding;
import kg.nambaapps.taxiclient.databinding.ItemHelpHeaderBinding;
import kg.nambaapps.taxiclient.interfaces.HelpInterface;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.Config;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private HelpInterface helpInterface;
    /**
     * headers and texts are parallel arrays of string resource ids; the cell at adapter position p
     * reads index p - 1 from both, so texts must be at least as long as the number of cells shown.
     */
    private int[] headers;
    private int[] texts;

    public HelpAdapter(HelpInterface helpInterface, int[] headers, int[] texts) {
        this.helpInterface = helpInterface;
        this.headers = headers;
        this.texts = texts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types are Type ordinals; any type other than Header or Cell gets the footer layout.
        if (viewType == Type.Header.ordinal()) {
            return new HeaderViewHolder(ItemHelpHeaderBinding.inflate(inflater, parent, false));
        } else if (viewType == Type.Cell.ordinal()) {
            return new CellViewHolder(ItemHelpCellBinding.inflate(inflater, parent, false));
        } else {
            return new BaseViewHolder(ItemHelpFooterBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows fall through both branches and need no binding.
        if (holder.getItemViewType() == Type.Header.ordinal()) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder.getItemViewType() == Type.Cell.ordinal()) {
            ((CellViewHolder)  holder).bind(headers[position - 1], texts[position - 1]);
        }
    }

    /**
     * The clicked range starts at the tab character, so index 0 is skipped and characters 1 to 5
     * are kept; the call throws if the range is shorter than six characters.
     */
    private String getNumber(String substring) {
        return substring.substring(1, 6);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, plus one more for the footer only when isNamba() is true.
        return Config.isNamba() ? headers.length + 2 : headers.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("HelpAdapter", "viewtype " + position);
        if (position == 0) {
            return Type.Header.ordinal();
        } else if (position == headers.length && !Config.isNamba() || position == headers.length + 1) {
            return Type.Footer.ordinal();
        } else {
            return Type.Cell.ordinal();
        }
    }

    enum Type {
        Header,
        Cell,
        Footer
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ItemHelpFooterBinding binding;

        public BaseViewHolder(ItemHelpFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class CellViewHolder extends RecyclerView.ViewHolder {
        ItemHelpCellBinding binding;

        public CellViewHolder(ItemHelpCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int title, int text) {
            binding.itemHelpTitle.setText(title);
            binding.itemHelpText.setText(text);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ItemHelpHeaderBinding binding;

        public HeaderViewHolder(ItemHelpHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind() {
            String title2Sub = itemView.getContext().getString(R.string.help_title2_sub);
            String title1Sub1 = itemView.getContext().getString(R.string.help_title1_sub1);
            String title1Sub2 = itemView.getContext().getString(R.string.help_title1_sub2);

            SpannableString title2Spannable = new SpannableString(title2Sub);
            SpannableString title1Sub1Spannable = new SpannableString(title1Sub1);
            SpannableString title1Sub2Spannable = new SpannableString(title1Sub2);
            // Hiding the button does not remove its click listener, which is still set further
            // down.
            if (!Config.isChatEnabled()) binding.itemHelpOkk.setVisibility(View.GONE);
            // One span instance is attached to all three strings. Each Spannable records its own
            // range for it, so onClick asks the clicked view's text where this span sits.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        Spanned s = (Spanned) tv.getText();
                        // The range is looked up in the clicked TextView's text, so the same span
                        // gives the right substring in any of the three views.
                        int start = s.getSpanStart(this);
                        int end = s.getSpanEnd(this);
                        String substring = tv.getText().toString().substring(start, end);
                        Intent messageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + getNumber(substring)));
                        messageIntent.putExtra("sms_body", "");
                        itemView.getContext().startActivity(messageIntent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // set to false to remove underline
                }
            };
            // lastIndexOf returns -1 when a string has no tab, which turns off the span setup for
            // that string below.
            int indexOfStartOfTab2 = title2Sub.lastIndexOf("\t");
            int indexOfStartOfTab3 = title1Sub1.lastIndexOf("\t");
            int indexOfStartOfTab4 = title1Sub2.lastIndexOf("\t");

            // At least three characters must follow the tab. Everything from the tab to the end
            // gets normal style and becomes clickable.
            if (indexOfStartOfTab2 != -1 && indexOfStartOfTab2+3 < title2Sub.length()) {
                title2Spannable.setSpan(new StyleSpan(Typeface.NORMAL), indexOfStartOfTab2, title2Sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title2Spannable.setSpan(clickableSpan2, indexOfStartOfTab2, title2Sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The normal style covers the three characters before the tab, so the tab must sit at
            // index 3 or later. The clickable range runs from the tab and stops one character
            // short of the end.
            if (indexOfStartOfTab3 != -1 && indexOfStartOfTab3+3 < title1Sub1.length()) {
                title1Sub1Spannable.setSpan(new StyleSpan(Typeface.NORMAL), indexOfStartOfTab3-3, indexOfStartOfTab3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title1Sub1Spannable.setSpan(clickableSpan2, indexOfStartOfTab3, title1Sub1.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The clickable range stops five characters before the end. The string must leave that
            // end at or after the tab, or setSpan rejects the range.
            if (indexOfStartOfTab4 != -1 && indexOfStartOfTab4+3 < title1Sub2.length()) {
                title1Sub2Spannable.setSpan(new StyleSpan(Typeface.NORMAL), indexOfStartOfTab4-3, indexOfStartOfTab4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title1Sub2Spannable.setSpan(clickableSpan2, indexOfStartOfTab4, title1Sub2.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            binding.itemHelpNum3.setText(title2Spannable);
            binding.itemHelpNum1.setText(title1Sub1Spannable);
            binding.itemHelpNum2.setText(title1Sub2Spannable);

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            binding.itemHelpNum3.setMovementMethod(LinkMovementMethod.getInstance());
            binding.itemHelpNum1.setMovementMethod(LinkMovementMethod.getInstance());
            binding.itemHelpNum2.setMovementMethod(LinkMovementMethod.getInstance());

            BitmapUtil.setRippleBackground(binding.itemHelpOkk, R.drawable.ripple_background_green, R.drawable.selector_background_green);
            binding.itemHelpOkk.setOnClickListener(v -> helpInterface.onClickOKK());
        }
    }

}
