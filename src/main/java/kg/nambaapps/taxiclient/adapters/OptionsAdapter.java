/*
 * Shows a list of selectable options for a BaseAdapter-backed view, where tapping a row toggles
 * its selection with a scale, fade and recolor transition on the parent. getView binds each Option
 * and stores its ViewHolder on the Option itself, so setSelected can restyle that row later
 * without a rebind. A selected row's text switches to the highlighted color from AdapterSettings.
 * getSelectedIds collects the ids of selected options, and getListHeight measures every row so the
 * caller can size the list to fit its content.
 */
package kg.nambaapps.taxiclient.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Recolor;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.utils.BitmapUtil;

public class OptionsAdapter extends BaseAdapter {

    Context context;
    ArrayList<Option> items = new ArrayList<>();
    AdapterSettings adapterSettings;

    public OptionsAdapter(Context context,
                          ViewGroup parent,
                          ArrayList<Option> items,
                          AdapterSettings adapterSettings) {
        this.context = context;
        this.parent = parent;
        this.items = items;
        this.adapterSettings = adapterSettings;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (Option df : items) {
            if (df.selected) {
                result.add(df.id);
            }
        }
        if (result.size() <= 0) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * Inflates and measures a new view for each item. Width uses the parent's width in UNSPECIFIED
     * mode and height is unconstrained, so the total is the sum of each row's natural height.
     * Because getView runs here, each Option's viewHolder is pointed at these measuring views
     * afterwards.
     */
    public int getListHeight(){
        int totalHeight = 0;

        for (int i = 0; i < getCount(); i++) {
            View mView = getView(i, null, parent);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;
    }

    ViewGroup parent;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Option getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // This new holder is used only when a view is inflated; for a recycled view it is replaced
        // by the holder in the view's tag.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.item_option, parent, false);

            holder.leftImage = view.findViewById(R.id.leftImage);
            holder.textView = view.findViewById(R.id.option);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Linking the option to the holder of the view just bound lets setSelected and the click
        // listener reach this row later.
        getItem(position).viewHolder = holder;

        // The icon is loaded as a URL into a WebView. With no icon the view turns INVISIBLE rather
        // than GONE, so the text keeps the same position in every row.
        if (getItem(position).icon != null && !getItem(position).icon.isEmpty()) {
            getItem(position).viewHolder.leftImage.setVisibility(View.VISIBLE);
            getItem(position).viewHolder.leftImage.loadUrl(getItem(position).icon);
        } else {
            getItem(position).viewHolder.leftImage.setVisibility(View.INVISIBLE);
        }
        getItem(position).viewHolder.textView.setText(getItem(position).title);
        getItem(position).viewHolder.textView.setGravity(adapterSettings.textGravity);
        // Applies the text color for the option's current state; it must run after the holder is
        // linked above.
        setSelected(position, getItem(position).selected);

        BitmapUtil.setRippleBackground(view, R.drawable.simple_ripple, R.drawable.simple_selector);
        BitmapUtil.setBackgroundColor(view, adapterSettings.backgroundColor);

        // Each bind creates a listener that holds this row's position.
        view.setOnClickListener(new MyClickListener(position));

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    static class ViewHolder {
        WebView leftImage;
        ImageView rightImage;
        TextView textView;
    }

    /**
     * Requires getView to have bound the option first, since its viewHolder is read without a null
     * check. The flag is always stored, and the colors are updated only when the text view exists.
     */
    public void setSelected(int i, boolean selected) {
        getItem(i).selected = selected;

        if (getItem(i).viewHolder.textView != null) {
            // rightImage is not looked up in getView, so it may be unset
            if (getItem(i).viewHolder.rightImage != null) {
                getItem(i).viewHolder.rightImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
            getItem(i).viewHolder.textView.setTextColor(selected ? adapterSettings.highlightedTextColor : adapterSettings.textColor);
        }
    }

    private class MyClickListener implements View.OnClickListener {
        int position;

        MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (getItem(position).viewHolder.rightImage != null) {
                getItem(position).viewHolder.rightImage.setScaleX(1);
                getItem(position).viewHolder.rightImage.setScaleY(1);
            }

            // The state read here is the one before the toggle: deselecting uses FastOutLinearIn
            // and selecting uses LinearOutSlowIn.
            Interpolator interpolator = getItem(position).selected
                    ? new FastOutLinearInInterpolator()
                    : new LinearOutSlowInInterpolator();

            TransitionSet transitionSet = new TransitionSet()
                    .addTransition(new Scale(0.7f))
                    .addTransition(new Fade())
                    .addTransition(new Recolor())
                    .setInterpolator(interpolator);

            // The transition must begin before setSelected changes the views, so the change in
            // text color is captured and animated.
            TransitionManager.beginDelayedTransition(parent, transitionSet);

            setSelected(position, !getItem(position).selected);
        }
    }

    public static class Option {
        int id;
        String title;
        String icon;
        boolean selected;
        ViewHolder viewHolder;

        public Option(int id, String title, String icon, boolean selected) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.selected = selected;
        }

        /**
         * icon stays null here, which getView treats as having no icon.
         */
        public Option(int id, String title, boolean selected) {
            this.id = id;
            this.title = title;
            this.selected = selected;
        }
    }

    public static class AdapterSettings {
        Context context;
        int backgroundColor;
        int textColor;
        int highlightedTextColor;
        int textGravity;

        /**
         * The defaults are the window background, the primary text color, red for selected text,
         * and text centered both ways.
         */
        public AdapterSettings(Context context) {
            this.context = context;

            backgroundColor = BitmapUtil.getColor(context, R.color.windowBackground);
            textColor = BitmapUtil.getColor(context, R.color.textColorPrimary);
            highlightedTextColor = BitmapUtil.getColor(context, R.color.red);
            textGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }

        /**
         * Each color setter takes a color resource id, resolves it through BitmapUtil.getColor
         * with the stored context, and returns this so calls can be chained.
         */
        public AdapterSettings setBackgroundColor(int id) {
            backgroundColor = BitmapUtil.getColor(context, id);
            return this;
        }

        public AdapterSettings setTextColor(int textColor) {
            this.textColor = BitmapUtil.getColor(context, textColor);
            return this;
        }

        public AdapterSettings setHighlightedTextColor(int highlightedTextColor) {
            this.highlightedTextColor = BitmapUtil.getColor(context, highlightedTextColor);
            return this;
        }

        /**
         * Unlike the color setters, this takes raw Gravity flags and stores them without lookup.
         */
        public AdapterSettings setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }
    }
}
