/*
 * Binds the item_menu_row layout, exposing a badge text, an icon and a title under a LinearLayout
 * root. Both inflate overloads end in bind, which looks up the three children in a fixed order and
 * builds the holder only when all are present. Otherwise it throws, naming the first absent id.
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

public final class ItemMenuRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView badge;

    @NonNull
    public final ImageView drawerRowIcon;

    @NonNull
    public final TextView drawerRowTitle;

    /**
     * Reached only from bind, after every child has been found non-null.
     */
    private ItemMenuRowBinding(@NonNull LinearLayout rootView, @NonNull TextView badge,
                               @NonNull ImageView drawerRowIcon, @NonNull TextView drawerRowTitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.drawerRowIcon = drawerRowIcon;
        this.drawerRowTitle = drawerRowTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated unattached and, if requested, added to parent afterwards, so the
        // return value is the item's root, not parent. Parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_menu_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run badge, then icon, then title. With badge present and icon missing, id is
            // R.id.drawerRowIcon when the block is left, and the title is never searched.
            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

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

            // The root cast assumes the layout's top view is a LinearLayout.
            return new ItemMenuRowBinding((LinearLayout) rootView, badge, drawerRowIcon,
                    drawerRowTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
