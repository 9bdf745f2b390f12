/*
 * Binds the item_menu_header layout. inflate builds the view tree, and bind finds the header text
 * view inside it and packs the root and that view into an immutable holder. A failed lookup
 * surfaces as an exception naming the missing id rather than as a null field.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemMenuHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView drawerHeaderText;

    @NonNull
    public final LinearLayout firstItemMenuLinear;

    private ItemMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView drawerHeaderText,
                                  @NonNull LinearLayout firstItemMenuLinear) {
        this.rootView = rootView;
        this.drawerHeaderText = drawerHeaderText;
        this.firstItemMenuLinear = firstItemMenuLinear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false so the inflater returns the item rather than parent. When
        // attachToParent is true, the item is added afterward, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor and falls to the throw below,
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.drawerHeaderText;
            TextView drawerHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (drawerHeaderText == null) {
                break missingId;
            }

            // The root doubles as firstItemMenuLinear, so a root that is not a LinearLayout fails
            // here with ClassCastException.
            LinearLayout firstItemMenuLinear = (LinearLayout) rootView;

            return new ItemMenuHeaderBinding((LinearLayout) rootView, drawerHeaderText,
                    firstItemMenuLinear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
