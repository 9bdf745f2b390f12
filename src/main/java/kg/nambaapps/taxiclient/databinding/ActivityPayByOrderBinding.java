/*
 * Gives typed access to the views of the pay-by-order layout: a LinearLayout root, two nested
 * LinearLayouts, a Button and six TextViews. Both inflate overloads build
 * R.layout.activity_pay_by_order and pass its top view to bind. bind looks up each of the nine
 * children by id in the listed order and builds the binding only when all of them are found;
 * otherwise it throws NullPointerException naming the first absent id. The fields are fixed at
 * construction, so the binding never refreshes if views are later swapped in the tree.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivityPayByOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceSum;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final Button makePay;

  @NonNull
  public final TextView nds;

  @NonNull
  public final TextView payDescription;

  @NonNull
  public final LinearLayout payInfo;

  @NonNull
  public final TextView paySum;

  @NonNull
  public final TextView totalSum;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees all nine views are
   * present.
   */
  private ActivityPayByOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balanceSum,
      @NonNull TextView balanceTitle, @NonNull Button makePay, @NonNull TextView nds,
      @NonNull TextView payDescription, @NonNull LinearLayout payInfo, @NonNull TextView paySum,
      @NonNull TextView totalSum) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.balanceSum = balanceSum;
    this.balanceTitle = balanceTitle;
    this.makePay = makePay;
    this.nds = nds;
    this.payDescription = payDescription;
    this.payInfo = payInfo;
    this.paySum = paySum;
    this.totalSum = totalSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives correct layout params yet returns the
    // inflated LinearLayout instead of parent, which bind needs as its root. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pay_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayByOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first absent view, so only one missing id is ever reported. With both
    // nds and totalSum absent, the error names nds, because nds is checked earlier in this
    // sequence.
    missingId: {
      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceSum;
      TextView balanceSum = ViewBindings.findChildViewById(rootView, id);
      if (balanceSum == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.makePay;
      Button makePay = ViewBindings.findChildViewById(rootView, id);
      if (makePay == null) {
        break missingId;
      }

      id = R.id.nds;
      TextView nds = ViewBindings.findChildViewById(rootView, id);
      if (nds == null) {
        break missingId;
      }

      id = R.id.payDescription;
      TextView payDescription = ViewBindings.findChildViewById(rootView, id);
      if (payDescription == null) {
        break missingId;
      }

      id = R.id.payInfo;
      LinearLayout payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.paySum;
      TextView paySum = ViewBindings.findChildViewById(rootView, id);
      if (paySum == null) {
        break missingId;
      }

      id = R.id.totalSum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException even though
      // all children were found.
      return new ActivityPayByOrderBinding((LinearLayout) rootView, balanceLayout, balanceSum,
          balanceTitle, makePay, nds, payDescription, payInfo, paySum, totalSum);
    }
    // id holds the id that failed at the break, and getResourceName turns it into a name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
