/*
 * Binds the item_new_tariff layout, holding title and description texts plus two image views under
 * a LinearLayout root. The inflate overloads create the tree, and bind finds the four children by
 * id in declaration order. It returns a filled holder or throws with the name of the first id it
 * could not find. Callers reach the views through the public final fields and the root through
 * getRoot.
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

public final class ItemNewTariffBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView newTariffDescription;

    @NonNull
    public final ImageView newTariffImage;

    @NonNull
    public final ImageView newTariffInfo;

    @NonNull
    public final TextView newTariffTitle;

    /**
     * Only bind calls this, after checking that each child is non-null.
     */
    private ItemNewTariffBinding(@NonNull LinearLayout rootView,
                                 @NonNull TextView newTariffDescription,
                                 @NonNull ImageView newTariffImage, @NonNull ImageView newTariffInfo,
                                 @NonNull TextView newTariffTitle) {
        this.rootView = rootView;
        this.newTariffDescription = newTariffDescription;
        this.newTariffImage = newTariffImage;
        this.newTariffInfo = newTariffInfo;
        this.newTariffTitle = newTariffTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewTariffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewTariffBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the method returns the item. When attachToParent is true, the
        // item is added to parent afterwards, so parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.item_new_tariff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewTariffBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block, skipping the constructor, and id then names
        // that lookup. For example, id is R.id.newTariffInfo when the description and image are
        // found but the info icon is not.
        missingId: {
            id = R.id.newTariffDescription;
            TextView newTariffDescription = ViewBindings.findChildViewById(rootView, id);
            if (newTariffDescription == null) {
                break missingId;
            }

            id = R.id.newTariffImage;
            ImageView newTariffImage = ViewBindings.findChildViewById(rootView, id);
            if (newTariffImage == null) {
                break missingId;
            }

            id = R.id.newTariffInfo;
            ImageView newTariffInfo = ViewBindings.findChildViewById(rootView, id);
            if (newTariffInfo == null) {
                break missingId;
            }

            id = R.id.newTariffTitle;
            TextView newTariffTitle = ViewBindings.findChildViewById(rootView, id);
            if (newTariffTitle == null) {
                break missingId;
            }

            return new ItemNewTariffBinding((LinearLayout) rootView, newTariffDescription,
                    newTariffImage, newTariffInfo, newTariffTitle);
        }
        // Converts the failed id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
