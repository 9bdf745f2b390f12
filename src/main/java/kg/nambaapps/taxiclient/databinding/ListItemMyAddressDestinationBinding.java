/*
 * Holds five children of a saved address row as final fields. bind checks them in field order
 * under the LinearLayout root, stops at the first one missing and reports it. inflate creates the
 * row and delegates to bind.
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
 * Binds R.layout.list_item_my_address_destination: a saved address row with its menu button
 * and the divider under it.
 */
public final class ListItemMyAddressDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDetail;

  /**
   * Typed only as View, so the lookup accepts any kind of view with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDescription;

  private ListItemMyAddressDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDetail, @NonNull View divider, @NonNull ImageView ivIcon,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressDescription) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.tvAddress = tvAddress;
    this.tvAddressDescription = tvAddressDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyAddressDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyAddressDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row parent-derived layout params.
    // addView attaches only on request, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_my_address_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyAddressDestinationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so a break reports exactly that one. For example, with
    // tvAddress and tvAddressDescription both missing, btnDetail, divider and ivIcon are found,
    // then tvAddress fails and its resource name is reported.
    missingId: {
      id = R.id.btnDetail;
      ImageView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressDescription;
      TextView tvAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDescription == null) {
        break missingId;
      }

      return new ListItemMyAddressDestinationBinding((LinearLayout) rootView, btnDetail, divider,
          ivIcon, tvAddress, tvAddressDescription);
    }
    // getResourceName yields the package:type/entry name, so the message names the failing id.
    // This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
