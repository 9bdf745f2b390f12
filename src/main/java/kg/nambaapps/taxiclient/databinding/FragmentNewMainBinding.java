/*
 * Binds the views of the fragment_new_main layout into public final fields: three ImageViews, two
 * included sub-layouts and the ConstraintLayout root. The inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, and then delegate to bind. bind resolves
 * each child by id in a fixed order and reaches the private constructor only when all five are
 * found. The root ConstraintLayout is returned by getRoot and is also published as background.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentNewMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView imageViewGoToMyLocation;

  @NonNull
  public final ImageView imageViewOpenMenu;

  @NonNull
  public final ItemAddressesBinding itemAddressesParent;

  @NonNull
  public final ItemNextButtonBinding itemNextButtonParent;

  @NonNull
  public final ImageView userMarkerImage;

  private FragmentNewMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ImageView imageViewGoToMyLocation,
      @NonNull ImageView imageViewOpenMenu, @NonNull ItemAddressesBinding itemAddressesParent,
      @NonNull ItemNextButtonBinding itemNextButtonParent, @NonNull ImageView userMarkerImage) {
    this.rootView = rootView;
    this.background = background;
    this.imageViewGoToMyLocation = imageViewGoToMyLocation;
    this.imageViewOpenMenu = imageViewOpenMenu;
    this.itemAddressesParent = itemAddressesParent;
    this.itemNextButtonParent = itemNextButtonParent;
    this.userMarkerImage = userMarkerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate itself, so a true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMainBinding bind(@NonNull View rootView) {
    ConstraintLayout background = (ConstraintLayout) rootView;

    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.imageView_goToMyLocation;
      // findChildViewById is generic, so the ImageView type is enforced by a cast at this
      // assignment; a view with this id of another type raises ClassCastException instead of
      // reaching the null check.
      ImageView imageViewGoToMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGoToMyLocation == null) {
        break missingId;
      }

      id = R.id.imageView_openMenu;
      ImageView imageViewOpenMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOpenMenu == null) {
        break missingId;
      }

      id = R.id.item_addresses_parent;
      View itemAddressesParent = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressesParent == null) {
        break missingId;
      }
      // The found view is handed to ItemAddressesBinding.bind, and the field stores the resulting
      // binding, not the raw view.
      ItemAddressesBinding binding_itemAddressesParent = ItemAddressesBinding.bind(itemAddressesParent);

      id = R.id.item_next_button_parent;
      View itemNextButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (itemNextButtonParent == null) {
        break missingId;
      }
      ItemNextButtonBinding binding_itemNextButtonParent = ItemNextButtonBinding.bind(itemNextButtonParent);

      id = R.id.user_marker_image;
      ImageView userMarkerImage = ViewBindings.findChildViewById(rootView, id);
      if (userMarkerImage == null) {
        break missingId;
      }

      return new FragmentNewMainBinding((ConstraintLayout) rootView, background,
          imageViewGoToMyLocation, imageViewOpenMenu, binding_itemAddressesParent,
          binding_itemNextButtonParent, userMarkerImage);
    }
    // Lookups run in declaration order, so when several views are absent the message names the
    // earliest one, e.g. imageView_goToMyLocation ahead of user_marker_image.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
