/*
 * Binds the fragment_new_confirm_order layout, whose ConstraintLayout root doubles as the
 * background field, along with two included sub-layouts, a progress bar and a recycler view. bind
 * takes the root as background without a lookup. It then finds each included container by ID and
 * wraps it through ItemAddressesBinding.bind or ItemNextButtonBinding.bind, so callers reach the
 * included views through those nested objects. The lookups run in a fixed order and stop at the
 * first absent ID with a NullPointerException naming it.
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

/**
 * A view binding class for the layout R.layout.fragment_new_confirm_order.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentNewConfirmOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both fields are set from the one view passed to bind.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * Holds a nested binding rather than a view, built from the view found under
   * item_addresses_parent.
   */
  @NonNull
  public final ItemAddressesBinding itemAddressesParent;

  @NonNull
  public final ItemNextButtonBinding itemNextButtonParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentNewConfirmOrderBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentNewConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewConfirmOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup here: the root itself is the background, so this step cannot produce a missing
      // ID and comes before any id is set.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.item_addresses_parent;
      View itemAddressesParent = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressesParent == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found; any exception it throws leaves
      // this bind, and progressBar and recyclerView are then never looked up.
      ItemAddressesBinding binditemAddressesParent = ItemAddressesBinding.bind(itemAddressesParent);

      id = R.id.item_next_button_parent;
      View itemNextButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNextButtonParent == null) {
        break missingId;
      }
      ItemNextButtonBinding binditemNextButtonParent = ItemNextButtonBinding.bind(itemNextButtonParent);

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

      // rootView is cast a second time; if it were not a ConstraintLayout, the first cast above
      // would already have thrown.
      return new FragmentNewConfirmOrderBinding((ConstraintLayout) rootView, background,
          binditemAddressesParent, binditemNextButtonParent, progressBar, recyclerView);
    }
    // Every break follows an id assignment, so id holds the ID whose lookup failed; the background
    // cast can only throw, never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
