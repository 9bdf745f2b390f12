/*
 * Holds only the root of the item_show_on_map layout, a MaterialCardView with no id-bound
 * children, so bind needs no lookups. Callers get the card through getRoot, already typed as
 * MaterialCardView.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import kg.nambaapps.taxiclient.R;

public final class ItemShowOnMapBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemShowOnMapBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemShowOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_show_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowOnMapBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message "rootView". Without this check the cast below would let
    // null through and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemShowOnMapBinding((MaterialCardView) rootView);
  }
}
