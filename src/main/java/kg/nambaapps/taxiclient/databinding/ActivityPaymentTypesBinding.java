/*
 * Binds the payment-types layout, whose top view is itself the list of payment types. inflate
 * builds R.layout.activity_payment_types and passes its top view to bind, which does no lookup by
 * id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kg.nambaapps.taxiclient.R;

public final class ActivityPaymentTypesBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView paymentTypeList;

  private ActivityPaymentTypesBinding(@NonNull ListView rootView,
      @NonNull ListView paymentTypeList) {
    this.rootView = rootView;
    this.paymentTypeList = paymentTypeList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentTypesBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would silently produce
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // paymentTypeList and the root are one and the same ListView. A layout whose top view is
    // another type throws ClassCastException here.
    ListView paymentTypeList = (ListView) rootView;

    return new ActivityPaymentTypesBinding((ListView) rootView, paymentTypeList);
  }
}
