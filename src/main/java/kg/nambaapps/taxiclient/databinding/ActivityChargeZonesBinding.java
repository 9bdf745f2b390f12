/*
 * Binds the charge-zones layout, a FrameLayout root holding a container, a close control and a
 * Mapbox MapView, to typed fields. Inflating ends in bind, which finds the three children in order
 * and builds the object only if all exist. Otherwise it throws, naming the first one missing.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;

import kg.nambaapps.taxiclient.R;

public final class ActivityChargeZonesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout chargeZoneContainerView;

  /**
   * Typed as TextView, not Button, so any click handling attaches to a text view.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final MapView mapView;

  private ActivityChargeZonesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout chargeZoneContainerView, @NonNull TextView closeButton,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.chargeZoneContainerView = chargeZoneContainerView;
    this.closeButton = closeButton;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent; parent only shapes layout params and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_charge_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeZonesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chargeZoneContainerView;
      LinearLayout chargeZoneContainerView = ViewBindings.findChildViewById(rootView, id);
      if (chargeZoneContainerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The MapView is found like any other child; the binding only keeps the reference and makes
      // no map lifecycle calls.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; another root type throws ClassCastException here.
      return new ActivityChargeZonesBinding((FrameLayout) rootView, chargeZoneContainerView,
          closeButton, mapView);
    }
    // Example: if chargeZoneContainerView is found but closeButton is not, id holds
    // R.id.closeButton and the message ends with its package:id/closeButton name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
