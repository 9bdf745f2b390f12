/*
 * Binds the item_next_button layout, whose root is a CardView holding a main text and a
 * description text. inflate builds the tree and hands it to bind, which casts the root, finds both
 * texts by id and builds the holder. Otherwise it throws with the name of the first missing text
 * id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemNextButtonBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView itemNextButton;

    @NonNull
    public final TextView itemNextButtonDescription;

    @NonNull
    public final TextView itemNextButtonText;

    /**
     * rootView and itemNextButton receive the same CardView from bind.
     */
    private ItemNextButtonBinding(@NonNull CardView rootView,
                                  @NonNull CardView itemNextButton,
                                  @NonNull TextView itemNextButtonDescription,
                                  @NonNull TextView itemNextButtonText) {
        this.rootView = rootView;
        this.itemNextButton = itemNextButton;
        this.itemNextButtonDescription = itemNextButtonDescription;
        this.itemNextButtonText = itemNextButtonText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNextButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The card is inflated unattached so the returned view is the card itself. When
        // attachToParent is true, the card is added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.item_next_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNextButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The card is both root and itemNextButton, so it is cast before any lookup. A root
            // that is not a CardView therefore throws ClassCastException here, not the missing-id
            // exception.
            CardView itemNextButton = (CardView) rootView;

            id = R.id.item_next_button_description;
            TextView itemNextButtonDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemNextButtonDescription == null) {
                break missingId;
            }

            // Searched only after the description was found. If only this text is missing, id
            // holds R.id.item_next_button_text when the block is left.
            id = R.id.item_next_button_text;
            TextView itemNextButtonText = ViewBindings.findChildViewById(rootView, id);
            if (itemNextButtonText == null) {
                break missingId;
            }

            return new ItemNextButtonBinding((CardView) rootView, itemNextButton,
                    itemNextButtonDescription, itemNextButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
