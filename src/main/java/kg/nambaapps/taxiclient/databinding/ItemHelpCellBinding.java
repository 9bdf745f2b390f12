/*
 * Binds the item_help_cell layout: a LinearLayout root with a title TextView and a text TextView.
 * inflate builds the views and forwards the inflated root to bind. bind resolves both children by
 * id, text first and then title, and fails with the name of the first one it cannot find.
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

public final class ItemHelpCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHelpText;

  @NonNull
  public final TextView itemHelpTitle;

  private ItemHelpCellBinding(@NonNull LinearLayout rootView, @NonNull TextView itemHelpText,
      @NonNull TextView itemHelpTitle) {
    this.rootView = rootView;
    this.itemHelpText = itemHelpText;
    this.itemHelpTitle = itemHelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the item root as the return value; when attaching, parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_help_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in the order text then title, so if both are missing the exception names
    // item_help_text, the first one checked.
    missingId: {
      id = R.id.item_help_text;
      TextView itemHelpText = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpText == null) {
        break missingId;
      }

      id = R.id.item_help_title;
      TextView itemHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpTitle == null) {
        break missingId;
      }

      return new ItemHelpCellBinding((LinearLayout) rootView, itemHelpText, itemHelpTitle);
    }
    // The resource name is looked up only on failure, for the value that the last attempted lookup
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
