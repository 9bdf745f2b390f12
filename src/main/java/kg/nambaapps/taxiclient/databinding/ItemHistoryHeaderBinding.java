/*
 * Binds the item_history_header layout: a LinearLayout root containing one sectionSeparatorTitle
 * TextView. inflate inflates the layout and forwards the root to bind. bind resolves that single
 * child by id and either returns the binding or throws, naming the missing id.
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

public final class ItemHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionSeparatorTitle;

  private ItemHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionSeparatorTitle) {
    this.rootView = rootView;
    this.sectionSeparatorTitle = sectionSeparatorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the header root as the value handed to bind. A true flag
    // calls addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // With only one lookup, id can hold only R.id.sectionSeparatorTitle when control reaches the
    // throw.
    missingId: {
      id = R.id.sectionSeparatorTitle;
      TextView sectionSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeparatorTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws here.
      return new ItemHistoryHeaderBinding((LinearLayout) rootView, sectionSeparatorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
