/*
 * Caches the three text views of a payment history row, so callers can fill cost, date and title
 * without searching. bind resolves them in that order below the LinearLayout root and throws on
 * the first one missing. inflate creates the row and delegates to bind.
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

/**
 * Binds R.layout.item_wallet_payment_info: one payment history row.
 */
public final class ItemWalletPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemWalletCost;

  @NonNull
  public final TextView itemWalletDate;

  @NonNull
  public final TextView itemWalletTitle;

  private ItemWalletPaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemWalletCost, @NonNull TextView itemWalletDate,
      @NonNull TextView itemWalletTitle) {
    this.rootView = rootView;
    this.itemWalletCost = itemWalletCost;
    this.itemWalletDate = itemWalletDate;
    this.itemWalletTitle = itemWalletTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot turn the root's own layout attributes into layout
    // params. The three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a parent can size the row without the row being joined to
    // it. addView then runs only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that failed. For example, if itemWalletDate is missing, the
    // message carries its resource name and itemWalletTitle is never searched.
    missingId: {
      id = R.id.itemWalletCost;
      TextView itemWalletCost = ViewBindings.findChildViewById(rootView, id);
      if (itemWalletCost == null) {
        break missingId;
      }

      id = R.id.itemWalletDate;
      TextView itemWalletDate = ViewBindings.findChildViewById(rootView, id);
      if (itemWalletDate == null) {
        break missingId;
      }

      id = R.id.itemWalletTitle;
      TextView itemWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWalletTitle == null) {
        break missingId;
      }

      return new ItemWalletPaymentInfoBinding((LinearLayout) rootView, itemWalletCost,
          itemWalletDate, itemWalletTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
