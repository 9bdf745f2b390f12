/*
 * Wraps the inflated item_menu_divider layout in a ViewBinding whose root is a LinearLayout. The
 * inflate overloads build the view tree and hand it to bind, which casts the root and exposes it
 * through two fields.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class ItemMenuDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstItemMenuLinear;

    /**
     * When called from bind, both arguments point at the same LinearLayout, because the layout's
     * only named view is its root.
     */
    private ItemMenuDividerBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout firstItemMenuLinear) {
        this.rootView = rootView;
        this.firstItemMenuLinear = firstItemMenuLinear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuDividerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while still returning
        // the item itself. When attachToParent is true, parent must be non-null, or addView
        // throws.
        View root = inflater.inflate(R.layout.item_menu_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout firstItemMenuLinear = (LinearLayout) rootView;

        return new ItemMenuDividerBinding((LinearLayout) rootView, firstItemMenuLinear);
    }
}
