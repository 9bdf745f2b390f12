/*
 * Binds the item_charge_zones_discount_info layout, whose only exposed view is its LinearLayout
 * root. No child ids are looked up, so bind has no missing-view path and the constructor receives
 * the root twice.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class ItemChargeZonesDiscountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout viewContainerForDiscountZone;

  private ItemChargeZonesDiscountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewContainerForDiscountZone) {
    this.rootView = rootView;
    this.viewContainerForDiscountZone = viewContainerForDiscountZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeZonesDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeZonesDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_charge_zones_discount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeZonesDiscountInfoBinding bind(@NonNull View rootView) {
    // The only checks bind makes are this null test and the cast below, which throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout viewContainerForDiscountZone = (LinearLayout) rootView;

    return new ItemChargeZonesDiscountInfoBinding((LinearLayout) rootView,
        viewContainerForDiscountZone);
  }
}
