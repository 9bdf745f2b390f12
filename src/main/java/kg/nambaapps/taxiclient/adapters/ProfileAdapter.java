/*
 * Renders a list of ProfileItem rows for a ListView. Every row comes from the same item_profile
 * layout, and its subviews are shown, hidden and styled according to the item's ProfileType. The
 * caller supplies the list, and the adapter reads it on each call without modifying it.
 * getItemViewType gives each type its own recycling pool. getView rebinds the recycled row: it
 * sets the top separator, fills the fields for the item's type, and, when the clickable flag is
 * true, adds a ripple background and a click listener that forwards to the enclosing ListView.
 */
package kg.nambaapps.taxiclient.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.ImageLoadProgressBar;
import kg.nambaapps.taxiclient.utils.MyItemClickListenerHelper;

public class ProfileAdapter extends BaseAdapter {

    Context context;
    /**
     * The adapter reads this list directly rather than a copy, so after changing it the owner must
     * notify the ListView.
     */
    List<ProfileItem> profileItems;

    /**
     * The ordinal of each constant serves as its view-type id, and the number of constants is the
     * view-type count, so adding a constant grows both.
     */
    public enum ProfileType {
        ProfileData,Separator, PersonalData, AppLanguage, Title, Switch, Logout
    }

    public ProfileAdapter(Context context, List<ProfileItem> profileItems) {
        this.context = context;
        this.profileItems = profileItems;
    }

    @Override
    public int getCount() {
        return profileItems.size();
    }

    @Override
    public ProfileItem getItem(int i) {
        return profileItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getViewTypeCount() {
        // Seven constants give seven recycling pools. ListView requires each value from
        // getItemViewType to be below this count, and ordinal() always is.
        return ProfileType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Because types are pooled separately, a recycled view handed to getView was last bound to
        // an item of the same type.
        return getItem(position).type.ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        // This unboxes the item's Boolean clickable, so a null there throws. False makes the
        // ListView ignore taps on the row.
        return  getItem(position).clickable;
    }

    @Override
    public android.view.View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when the ListView offers no recycled view; otherwise the
        // existing row is rebound in place.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_profile, viewGroup, false);
        }
        // This runs for every type before the switch. separator is unboxed, so it must not be
        // null.
        view.findViewById(R.id.topSeparator).setVisibility(getItem(i).separator ? View.VISIBLE : View.GONE);
        Typeface font = ResourcesCompat.getFont(context, R.font.roboto_condensed_regular);
        LinearLayout linearLayout = view.findViewById(R.id.profileLinear);
        SimpleDraweeView profileImage = view.findViewById(R.id.profileImage);
        profileImage.getHierarchy().setProgressBarImage(new ImageLoadProgressBar());
        TextView profileTitle = view.findViewById(R.id.profileTitle);
        TextView profileText  = view.findViewById(R.id.profileText);
        SwitchCompat smsSwitcher = view.findViewById(R.id.smsSwitcher);
        View topSpace = view.findViewById(R.id.topSpace);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

        switch (getItem(i).type) {
            case ProfileData:
                profileTitle.setText(getItem(i).title);
                profileText.setText(getItem(i).text);
                // The sizes are in scaled pixels, the unit that TextView.setTextSize(float) uses.
                profileTitle.setTextSize(15);
                profileText.setTextSize(13);

                // image holds a URI string. Only the image constructor sets it; other items leave
                // it null.
                profileImage.setImageURI(getItem(i).image);
                profileImage.setVisibility(View.VISIBLE);
                profileTitle.setVisibility(View.VISIBLE);
                profileText.setVisibility(View.VISIBLE);

                profileTitle.setTypeface(font);
                profileText.setTypeface(font);
                break;
            case Separator:
                // Hiding the whole content block leaves only the top space on a grey background,
                // which forms a divider row.
                view.findViewById(R.id.profileLinear).setVisibility(View.GONE);
                topSpace.setVisibility(View.VISIBLE);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                break;
            case PersonalData:
            case AppLanguage:
                profileTitle.setText(getItem(i).title);
                profileText.setText(getItem(i).text);

                profileTitle.setTypeface(font);
                profileText.setTypeface(font);
                profileTitle.setVisibility(View.VISIBLE);
                profileText.setVisibility(View.VISIBLE);

                break;
            case Switch:
                profileTitle.setTypeface(font);
                profileText.setTypeface(font);

                profileTitle.setText(getItem(i).title);
                profileText.setText(getItem(i).text);

                profileTitle.setTypeface(font);
                profileText.setTypeface(font);

                // The listener is detached before setChecked and attached after it, so binding a
                // recycled switch never calls it. checked must
                // not be null, since it is unboxed here.
                smsSwitcher.setOnCheckedChangeListener(null);
                smsSwitcher.setChecked(getItem(i).checked);
                smsSwitcher.setOnCheckedChangeListener(getItem(i).switchListener);

                smsSwitcher.setVisibility(View.VISIBLE);
                profileTitle.setVisibility(View.VISIBLE);
                // text must be non-null here. An empty string hides the subtitle, so only the
                // title sits beside the switch.
                if (getItem(i).text.isEmpty()) {
                    profileText.setVisibility(View.GONE);
                } else {
                    profileText.setVisibility(View.VISIBLE);
                }
                break;
            case Title:
                // Title rows drop their bottom padding. They show the heading in profileText
                // rather than profileTitle, in bold with the dark colour.
                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), 0);
                topSpace.setVisibility(View.VISIBLE);
                profileText.setTextColor(BitmapUtil.getColor(context, R.color.raisin_black));
                profileText.setText(getItem(i).title);
                profileText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_condensed_bold));
                profileText.setTextSize(15);
                profileText.setVisibility(View.VISIBLE);
                break;
            case Logout:
                profileTitle.setTypeface(font);
                // Logout shows only the title, tinted with the accent colour.
                profileTitle.setTextColor(BitmapUtil.getColor(context, R.color.colorAccent));
                profileTitle.setText(getItem(i).title);
                profileTitle.setVisibility(View.VISIBLE);
                break;
        }
        // Only clickable rows get the ripple and the listener. The cast requires the parent to be
        // a ListView.
        if (isEnabled(i)) {
            BitmapUtil.setRippleBackground(view, R.drawable.ripple_background_window, R.drawable.selector_background_window);
            view.setClickable(true);
            // Taps are forwarded with the position and an id equal to that position, as returned
            // by getItemId.
            view.setOnClickListener(new MyItemClickListenerHelper((ListView) viewGroup, view, i, getItemId(i)));
        }
        return view;
    }

    /**
     * Describes one row for getView. separator and clickable are unboxed for every row, and
     * checked for Switch rows, so none of these may be null.
     */
    public static class ProfileItem {

        public Boolean loading = false;
        public Boolean checked = false;
        public Boolean clickable = false;
        public Boolean separator = false;

        /**
         * Because of this default, the no-argument constructor yields a separator row unless
         * fields are set afterwards.
         */
        public ProfileType type = ProfileType.Separator;
        public String title;
        public String text;
        public String image;
        public CompoundButton.OnCheckedChangeListener switchListener;

        public ProfileItem() {
        }
        // switcher constructor
        public ProfileItem(String title, String text, Boolean checked, CompoundButton.OnCheckedChangeListener listener, Boolean separator) {
            // Switch rows are never clickable themselves; toggling goes through switchListener on
            // the switch.
            this.type = ProfileType.Switch;
            this.title = title;
            this.text = text;
            this.checked = checked;
            this.switchListener = listener;
            this.separator = separator;
            this.clickable = false;
        }

        // profile constructor
        public ProfileItem(ProfileType type, String title, String text, Boolean separator, Boolean clickable) {
            this.type = type;
            this.title = title;
            this.text = text;
            this.separator = separator;
            this.clickable = clickable;
        }

        // profile at top constructor
        public ProfileItem(ProfileType type, String title, Boolean separator, Boolean clickable) {
            // text stays null here. Of the types getView handles, Title and Logout read only
            // title.
            this.type = type;
            this.title = title;
            this.separator = separator;
            this.clickable = clickable;
        }

        // profile image top constructor
        public ProfileItem(String title, String text, String image, Boolean separator, Boolean clickable) {
            // ProfileData is forced because it is the only branch in getView that loads image.
            this.type = ProfileType.ProfileData;
            this.title = title;
            this.text = text;
            this.image = image;
            this.separator = separator;
            this.clickable = clickable;
        }
    }
}
