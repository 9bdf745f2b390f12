/*
 * Binds the item_payment_type layout, whose root is a FrameLayout containing an info image and a
 * title text. inflate builds the tree and routes it through bind, which looks up the image and
 * then the title. It returns the holder or throws, naming the id that failed.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemPaymentTypeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView paymentTypeInfo;

    @NonNull
    public final TextView paymentTypeTitle;

    /**
     * Receives views from bind only after both lookups returned non-null.
     */
    private ItemPaymentTypeBinding(@NonNull FrameLayout rootView,
                                   @NonNull ImageView paymentTypeInfo,
                                   @NonNull TextView paymentTypeTitle) {
        this.rootView = rootView;
        this.paymentTypeInfo = paymentTypeInfo;
        this.paymentTypeTitle = paymentTypeTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated unattached so the return value is its own FrameLayout. When
        // attachToParent is true, the item is added to parent afterwards, which requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.item_payment_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The info image is searched first, so if both children are missing the exception
            // names R.id.paymentTypeInfo.
            id = R.id.paymentTypeInfo;
            ImageView paymentTypeInfo = ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeInfo == null) {
                break missingId;
            }

            id = R.id.paymentTypeTitle;
            TextView paymentTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeTitle == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new ItemPaymentTypeBinding((FrameLayout) rootView, paymentTypeInfo, paymentTypeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
