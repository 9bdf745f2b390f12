/*
 * Binds the item_menu_new layout into a holder with an icon and a title under a LinearLayout root.
 * Both inflate overloads route through bind, which checks that both child views exist before
 * constructing, so a returned binding never has a null child field.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemMenuNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView drawerRowIcon;

    @NonNull
    public final TextView drawerRowTitle;

    private ItemMenuNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView drawerRowIcon,
                               @NonNull TextView drawerRowTitle) {
        this.rootView = rootView;
        this.drawerRowIcon = drawerRowIcon;
        this.drawerRowTitle = drawerRowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuNewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the item itself. Adding it to parent
        // happens only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_menu_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each search so that, if the icon is found but the title is not, the
            // throw below reports R.id.drawerRowTitle.
            id = R.id.drawerRowIcon;
            ImageView drawerRowIcon = ViewBindings.findChildViewById(rootView, id);
            if (drawerRowIcon == null) {
                break missingId;
            }

            id = R.id.drawerRowTitle;
            TextView drawerRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (drawerRowTitle == null) {
                break missingId;
            }

            return new ItemMenuNewBinding((LinearLayout) rootView, drawerRowIcon, drawerRowTitle);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
