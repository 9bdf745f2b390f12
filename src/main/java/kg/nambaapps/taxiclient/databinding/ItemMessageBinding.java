/*
 * Binds the item_message layout: two nested LinearLayouts, date, sender and text views, and an
 * image, under a LinearLayout root. inflate produces the tree and passes it to bind, which
 * resolves six children one after another and constructs the holder only if every lookup succeeds.
 * The resulting object holds only view references and keeps no other state.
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

/**
 * Fields are final and assigned once in the private constructor, so a binding stays tied to the
 * view tree it was made from.
 */
public final class ItemMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout msgContent;

    @NonNull
    public final TextView msgDate;

    @NonNull
    public final LinearLayout msgDescription;

    @NonNull
    public final ImageView msgImage;

    @NonNull
    public final TextView msgSender;

    @NonNull
    public final TextView msgText;

    private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout msgContent,
                               @NonNull TextView msgDate, @NonNull LinearLayout msgDescription,
                               @NonNull ImageView msgImage, @NonNull TextView msgSender,
                               @NonNull TextView msgText) {
        this.rootView = rootView;
        this.msgContent = msgContent;
        this.msgDate = msgDate;
        this.msgDescription = msgDescription;
        this.msgImage = msgImage;
        this.msgSender = msgSender;
        this.msgText = msgText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the message item and only borrows parent
        // for layout params. When attachToParent is true, the item is added explicitly, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so the label's break leaves id at the first
        // missing view. For example, if msgContent and msgDate exist but msgDescription does not,
        // the message names msgDescription and the remaining three searches are skipped.
        missingId: {
            id = R.id.msgContent;
            LinearLayout msgContent = ViewBindings.findChildViewById(rootView, id);
            if (msgContent == null) {
                break missingId;
            }

            id = R.id.msgDate;
            TextView msgDate = ViewBindings.findChildViewById(rootView, id);
            if (msgDate == null) {
                break missingId;
            }

            id = R.id.msgDescription;
            LinearLayout msgDescription = ViewBindings.findChildViewById(rootView, id);
            if (msgDescription == null) {
                break missingId;
            }

            id = R.id.msgImage;
            ImageView msgImage = ViewBindings.findChildViewById(rootView, id);
            if (msgImage == null) {
                break missingId;
            }

            id = R.id.msgSender;
            TextView msgSender = ViewBindings.findChildViewById(rootView, id);
            if (msgSender == null) {
                break missingId;
            }

            id = R.id.msgText;
            TextView msgText = ViewBindings.findChildViewById(rootView, id);
            if (msgText == null) {
                break missingId;
            }

            // All six children are non-null here, and the root must be a LinearLayout or the cast
            // throws.
            return new ItemMessageBinding((LinearLayout) rootView, msgContent, msgDate,
                    msgDescription, msgImage, msgSender, msgText);
        }
        // Resolves the numeric id to its resource name so the NullPointerException says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
