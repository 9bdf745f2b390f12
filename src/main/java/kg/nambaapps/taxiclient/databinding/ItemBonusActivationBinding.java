/*
 * Binds the item_bonus_activation layout, a FrameLayout root with three TextViews held in code,
 * date and value. inflate creates the tree and delegates to bind. bind resolves the three views in
 * that order and builds the object only when all three exist. Otherwise it throws naming the first
 * missing id.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemBonusActivationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * Like code and value, this is a TextView, so a view with this id of an unrelated type would
   * fail the assignment when bind runs.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView value;

  private ItemBonusActivationBinding(@NonNull FrameLayout rootView, @NonNull TextView code,
      @NonNull TextView date, @NonNull TextView value) {
    this.rootView = rootView;
    this.code = code;
    this.date = date;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams without attaching it; the explicit addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bonus_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusActivationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Order matters for the error: if date and value are both missing, the message names date,
    // because value is never reached.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root itself is not looked up; casting it to FrameLayout throws ClassCastException for
      // any other root type.
      return new ItemBonusActivationBinding((FrameLayout) rootView, code, date, value);
    }
    // Only reached through a break, with id still holding the resource id of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
