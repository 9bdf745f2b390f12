/*
 * Binds the fragment_new_tariffs layout: its ConstraintLayout root, two included sub-layouts of
 * the same types the address screens use, a ProgressBar and a RecyclerView. Either inflate
 * overload leads into bind, which checks each child by id and builds the instance only when all
 * four are present. Otherwise it throws a NullPointerException naming the first missing id.
 * getRoot and background return the same view.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentNewTariffsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ItemAddressesBinding itemAddressesParent;

  @NonNull
  public final ItemNextButtonBinding itemNextButtonParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each field is assigned once here; because the fields are final and public, callers can read
   * the views but cannot replace them.
   */
  private FragmentNewTariffsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ItemAddressesBinding itemAddressesParent,
      @NonNull ItemNextButtonBinding itemNextButtonParent, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.background = background;
    this.itemAddressesParent = itemAddressesParent;
    this.itemNextButtonParent = itemNextButtonParent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTariffsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view comes back detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_tariffs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTariffsBinding bind(@NonNull View rootView) {
    // The cast happens before the lookups, so a layout whose root is not a ConstraintLayout fails
    // with ClassCastException rather than with the missing-view error.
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
      // Sub-layout binding happens between lookups, so anything ItemNextButtonBinding.bind throws
      // surfaces before progressBar and recyclerView are checked.
      ItemNextButtonBinding binding_itemNextButtonParent = ItemNextButtonBinding.bind(itemNextButtonParent);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNewTariffsBinding((ConstraintLayout) rootView, background,
          binding_itemAddressesParent, binding_itemNextButtonParent, progressBar, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message names
    // the view instead of showing a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
