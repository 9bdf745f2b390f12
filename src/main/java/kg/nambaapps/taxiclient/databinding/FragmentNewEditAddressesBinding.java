/*
 * Binds the views of the fragment_new_edit_addresses layout into one object with typed public
 * fields. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * each required child by id, wraps the two included sub-layouts in their own binding types, and
 * passes everything to the private constructor. getRoot returns the same ConstraintLayout that is
 * also exposed as background, so both fields point at one view. A missing child stops binding with
 * a NullPointerException that names its id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentNewEditAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ItemAddressesBinding itemAddressesParent;

  @NonNull
  public final ItemNextButtonBinding itemNextButtonParent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so an instance can only be obtained through bind, which has already checked each
   * child argument for null.
   */
  private FragmentNewEditAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ItemAddressesBinding itemAddressesParent,
      @NonNull ItemNextButtonBinding itemNextButtonParent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.background = background;
    this.itemAddressesParent = itemAddressesParent;
    this.itemNextButtonParent = itemNextButtonParent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEditAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEditAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters for the root, and addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_edit_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewEditAddressesBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup runs if rootView is not a ConstraintLayout.
    ConstraintLayout background = (ConstraintLayout) rootView;

    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.item_addresses_parent;
      View itemAddressesParent = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressesParent == null) {
        break missingId;
      }
      ItemAddressesBinding binding_itemAddressesParent = ItemAddressesBinding.bind(itemAddressesParent);

      id = R.id.item_next_button_parent;
      View itemNextButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNextButtonParent == null) {
        break missingId;
      }
      ItemNextButtonBinding binding_itemNextButtonParent = ItemNextButtonBinding.bind(itemNextButtonParent);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNewEditAddressesBinding((ConstraintLayout) rootView, background,
          binding_itemAddressesParent, binding_itemNextButtonParent, recyclerView);
    }
    // Reached only through a break, when id holds the last id tried; e.g. if item_addresses_parent
    // is found but item_next_button_parent is not, the message names item_next_button_parent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
