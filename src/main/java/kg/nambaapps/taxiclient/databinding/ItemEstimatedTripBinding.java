/*
 * Wraps the item_estimated_trip layout, whose root is a ConstraintLayout holding six text views in
 * title and value pairs for distance, price and time. Callers get an instance in one of two ways:
 * from inflate, which inflates the layout and hands the root to bind, or from bind directly on a
 * view that already exists. bind looks up each child by id and throws if any is absent, so a
 * returned binding has every field set.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ItemEstimatedTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewDistanceTitle;

  @NonNull
  public final TextView textViewDistanceValue;

  @NonNull
  public final TextView textViewPriceTitle;

  @NonNull
  public final TextView textViewPriceValue;

  @NonNull
  public final TextView textViewTimeTitle;

  @NonNull
  public final TextView textViewTimeValue;

  private ItemEstimatedTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewDistanceTitle, @NonNull TextView textViewDistanceValue,
      @NonNull TextView textViewPriceTitle, @NonNull TextView textViewPriceValue,
      @NonNull TextView textViewTimeTitle, @NonNull TextView textViewTimeValue) {
    this.rootView = rootView;
    this.textViewDistanceTitle = textViewDistanceTitle;
    this.textViewDistanceValue = textViewDistanceValue;
    this.textViewPriceTitle = textViewPriceTitle;
    this.textViewPriceValue = textViewPriceValue;
    this.textViewTimeTitle = textViewTimeTitle;
    this.textViewTimeValue = textViewTimeValue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimatedTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated view gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimatedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the item root itself rather than
    // the parent. Attaching is done by hand below, so bind still receives the item root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_estimated_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimatedTripBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so id still holds
    // the id of the view that was not found when the throw runs.
    missingId: {
      id = R.id.textView_distanceTitle;
      TextView textViewDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistanceTitle == null) {
        break missingId;
      }

      id = R.id.textView_distanceValue;
      TextView textViewDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistanceValue == null) {
        break missingId;
      }

      id = R.id.textView_priceTitle;
      TextView textViewPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceTitle == null) {
        break missingId;
      }

      id = R.id.textView_priceValue;
      TextView textViewPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceValue == null) {
        break missingId;
      }

      id = R.id.textView_timeTitle;
      TextView textViewTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTitle == null) {
        break missingId;
      }

      id = R.id.textView_timeValue;
      TextView textViewTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemEstimatedTripBinding((ConstraintLayout) rootView, textViewDistanceTitle,
          textViewDistanceValue, textViewPriceTitle, textViewPriceValue, textViewTimeTitle,
          textViewTimeValue);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, such as one
    // ending in id/textView_timeValue, so the message names the missing view instead of giving a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
