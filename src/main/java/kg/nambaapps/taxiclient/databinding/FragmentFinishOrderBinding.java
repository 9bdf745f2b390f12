/*
 * Wraps the fragment_finish_order view tree so its seventeen ID'd children are resolved once and
 * exposed as final fields, with the root kept apart and returned by getRoot. Both inflate
 * overloads lead into bind, which looks each child up in a fixed order. The private constructor
 * runs only after every lookup has succeeded. A missing child stops construction with a
 * NullPointerException naming its ID, so a layout edit that drops an ID fails at bind time rather
 * than at first use.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

/**
 * A view binding class for the layout R.layout.fragment_finish_order.
 *
 * <p>The binding class implements the {@link ViewBinding} contract and provides direct access to
 * the views in the layout. Each view that has an ID in the layout is a member of the binding class
 * with an appropriate type. For example, <code>imageView7</code> in the layout will result in the
 * field <code>imageView7: ImageView</code> in the binding class.
 */
public final class FragmentFinishOrderBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which casts it to LinearLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountZoneCost;

  @NonNull
  public final LinearLayout discountZoneCostContainer;

  @NonNull
  public final TextView fareTitle;

  @NonNull
  public final LinearLayout finishOrderFromBalanceLayout;

  @NonNull
  public final LinearLayout finishOrderTotalLayout;

  @NonNull
  public final TextView lastOrderFrom;

  @NonNull
  public final TextView lastOrderKm;

  @NonNull
  public final TextView lastOrderSumm;

  @NonNull
  public final TextView lastOrderSummTitle;

  @NonNull
  public final TextView lastOrderSurchargesZone;

  @NonNull
  public final TextView lastOrderTotal;

  @NonNull
  public final TextView lastOrderWait;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CardView toRate;

  @NonNull
  public final TextView toRateText;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before this call.
   */
  private FragmentFinishOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountZoneCost, @NonNull LinearLayout discountZoneCostContainer,
      @NonNull TextView fareTitle, @NonNull LinearLayout finishOrderFromBalanceLayout,
      @NonNull LinearLayout finishOrderTotalLayout, @NonNull TextView lastOrderFrom,
      @NonNull TextView lastOrderKm, @NonNull TextView lastOrderSumm,
      @NonNull TextView lastOrderSummTitle, @NonNull TextView lastOrderSurchargesZone,
      @NonNull TextView lastOrderTotal, @NonNull TextView lastOrderWait,
      @NonNull TextView paymentTitle, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull CardView toRate, @NonNull TextView toRateText) {
    this.rootView = rootView;
    this.discountZoneCost = discountZoneCost;
    this.discountZoneCostContainer = discountZoneCostContainer;
    this.fareTitle = fareTitle;
    this.finishOrderFromBalanceLayout = finishOrderFromBalanceLayout;
    this.finishOrderTotalLayout = finishOrderTotalLayout;
    this.lastOrderFrom = lastOrderFrom;
    this.lastOrderKm = lastOrderKm;
    this.lastOrderSumm = lastOrderSumm;
    this.lastOrderSummTitle = lastOrderSummTitle;
    this.lastOrderSurchargesZone = lastOrderSurchargesZone;
    this.lastOrderTotal = lastOrderTotal;
    this.lastOrderWait = lastOrderWait;
    this.paymentTitle = paymentTitle;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.toRate = toRate;
    this.toRateText = toRateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root is returned detached from any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: LayoutInflater then still uses parent to build the
    // root's LayoutParams but returns the layout root itself, which bind needs, whereas true would
    // return parent instead.
    View root = inflater.inflate(R.layout.fragment_finish_order, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the view that was missing,
    // and control falls to the exception below; success returns from inside the block.
    missingId: {
      id = R.id.discountZoneCost;
      TextView discountZoneCost = ViewBindings.findChildViewById(rootView, id);
      if (discountZoneCost == null) {
        break missingId;
      }

      id = R.id.discountZoneCostContainer;
      LinearLayout discountZoneCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountZoneCostContainer == null) {
        break missingId;
      }

      id = R.id.fareTitle;
      TextView fareTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareTitle == null) {
        break missingId;
      }

      // Snake-case IDs map to camelCase fields, so finish_order_from_balance_layout becomes
      // finishOrderFromBalanceLayout.
      id = R.id.finish_order_from_balance_layout;
      LinearLayout finishOrderFromBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishOrderFromBalanceLayout == null) {
        break missingId;
      }

      id = R.id.finish_order_total_layout;
      LinearLayout finishOrderTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishOrderTotalLayout == null) {
        break missingId;
      }

      id = R.id.lastOrderFrom;
      TextView lastOrderFrom = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderFrom == null) {
        break missingId;
      }

      // Example: if lastOrderKm is absent, the six lookups above succeed, id is R.id.lastOrderKm
      // when the break fires, the message names that ID, and the later views are never looked up.
      id = R.id.lastOrderKm;
      TextView lastOrderKm = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderKm == null) {
        break missingId;
      }

      id = R.id.lastOrderSumm;
      TextView lastOrderSumm = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderSumm == null) {
        break missingId;
      }

      id = R.id.lastOrderSummTitle;
      TextView lastOrderSummTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderSummTitle == null) {
        break missingId;
      }

      id = R.id.lastOrderSurchargesZone;
      TextView lastOrderSurchargesZone = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderSurchargesZone == null) {
        break missingId;
      }

      id = R.id.lastOrderTotal;
      TextView lastOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderTotal == null) {
        break missingId;
      }

      id = R.id.lastOrderWait;
      TextView lastOrderWait = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderWait == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toRate;
      // The lookup's generic return type is taken from this variable, so a view of another class
      // under toRate fails with ClassCastException here instead of yielding null.
      CardView toRate = ViewBindings.findChildViewById(rootView, id);
      if (toRate == null) {
        break missingId;
      }

      id = R.id.toRateText;
      TextView toRateText = ViewBindings.findChildViewById(rootView, id);
      if (toRateText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which upholds the @NonNull
      // fields.
      return new FragmentFinishOrderBinding((LinearLayout) rootView, discountZoneCost,
          discountZoneCostContainer, fareTitle, finishOrderFromBalanceLayout,
          finishOrderTotalLayout, lastOrderFrom, lastOrderKm, lastOrderSumm, lastOrderSummTitle,
          lastOrderSurchargesZone, lastOrderTotal, lastOrderWait, paymentTitle, textView2, textView3,
          toRate, toRateText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
