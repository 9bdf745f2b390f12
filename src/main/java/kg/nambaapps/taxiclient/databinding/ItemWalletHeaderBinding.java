/*
 * Gives code direct access to the item_wallet_header layout: a LinearLayout root containing a
 * nested LinearLayout and two text views. inflate builds the view tree and hands the root to bind.
 * bind finds the three children by id and refuses to build a binding if any is missing.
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

public final class ItemWalletHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root and distinct from rootView. It is the view found by the
   * balanceView id among the root's descendants.
   */
  @NonNull
  public final LinearLayout balanceView;

  @NonNull
  public final TextView walletNum;

  @NonNull
  public final TextView walletSum;

  private ItemWalletHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceView, @NonNull TextView walletNum, @NonNull TextView walletSum) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.walletNum = walletNum;
    this.walletSum = walletSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the views with no parent, so the root's layout_ attributes are not applied until it is
   * added to a container.
   */
  @NonNull
  public static ItemWalletHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balanceView;
      LinearLayout balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      // id is reassigned before each lookup, and the value left in it on break is what the message
      // reports.
      id = R.id.wallet_num;
      TextView walletNum = ViewBindings.findChildViewById(rootView, id);
      if (walletNum == null) {
        break missingId;
      }

      id = R.id.wallet_sum;
      TextView walletSum = ViewBindings.findChildViewById(rootView, id);
      if (walletSum == null) {
        break missingId;
      }

      // Reached only once all three children were found. The cast requires a LinearLayout root.
      return new ItemWalletHeaderBinding((LinearLayout) rootView, balanceView, walletNum,
          walletSum);
    }
    // For example, a layout lacking wallet_sum fails here with a message ending in
    // "id/wallet_sum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
