/*
 * Binds the item_option layout: a checkbox, an icon, and title and cost texts under a LinearLayout
 * root. inflate creates the tree and passes it to bind, which resolves the four children in the
 * order checkBox, cost, icon, title and constructs the holder only when all are found. A missing
 * child ends in a NullPointerException naming its id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView cost;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Called only by bind, with references that were checked non-null.
     */
    private ItemOptionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                              @NonNull TextView cost, @NonNull ImageView icon,
                              @NonNull TextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.cost = cost;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the method returns the option row. The explicit addView runs
        // only when attachToParent is true, and then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionBinding bind(@NonNull View rootView) {
        int id;
        // Every search writes its id first. If checkBox and cost exist but icon does not, the
        // block is left with id set to R.id.icon and the title lookup never happens.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.cost;
            TextView cost = ViewBindings.findChildViewById(rootView, id);
            if (cost == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the layout.
            return new ItemOptionBinding((LinearLayout) rootView, checkBox, cost, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
