/*
 * Gives typed access to the item_confirm_order_item layout, three TextViews under a LinearLayout
 * root. Both inflate overloads delegate to bind. bind looks up description, description2 and title
 * in that order and throws on the first one it cannot find. A returned instance therefore always
 * has all three fields set.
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

public final class ItemConfirmOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after all three lookups succeed; the fields are final and never
   * reassigned.
   */
  private ItemConfirmOrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView description2, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.description2 = description2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root gets LayoutParams from parent but stays
    // detached; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_confirm_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookup order decides the error: if description2 and title are both missing, the message
    // names description2.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so a non-LinearLayout root throws
      // ClassCastException here.
      return new ItemConfirmOrderItemBinding((LinearLayout) rootView, description, description2,
          title);
    }
    // Resolves the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
