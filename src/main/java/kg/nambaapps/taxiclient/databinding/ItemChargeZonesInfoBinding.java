/*
 * Binds the item_charge_zones_info layout: a LinearLayout root holding a TextView and a plain
 * View. inflate produces the tree and calls bind. bind finds both children by id and stores the
 * root again as viewContainerForChargeZone. So the object exposes two children plus two references
 * to one LinearLayout.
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

public final class ItemChargeZonesInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeZoneText;

  /**
   * Typed as View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View chargeZoneView;

  /**
   * Not a child: bind assigns the root here, so it is the same object returned by getRoot.
   */
  @NonNull
  public final LinearLayout viewContainerForChargeZone;

  private ItemChargeZonesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeZoneText, @NonNull View chargeZoneView,
      @NonNull LinearLayout viewContainerForChargeZone) {
    this.rootView = rootView;
    this.chargeZoneText = chargeZoneText;
    this.chargeZoneView = chargeZoneView;
    this.viewContainerForChargeZone = viewContainerForChargeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeZonesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeZonesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper LayoutParams; addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_charge_zones_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeZonesInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // chargeZoneText is checked before chargeZoneView, so if both are absent the error names
    // chargeZoneText.
    missingId: {
      id = R.id.chargeZoneText;
      TextView chargeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (chargeZoneText == null) {
        break missingId;
      }

      id = R.id.chargeZoneView;
      View chargeZoneView = ViewBindings.findChildViewById(rootView, id);
      if (chargeZoneView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout, even after both
      // children were found.
      LinearLayout viewContainerForChargeZone = (LinearLayout) rootView;

      return new ItemChargeZonesInfoBinding((LinearLayout) rootView, chargeZoneText, chargeZoneView,
          viewContainerForChargeZone);
    }
    // The break leaves id on the failed lookup, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
