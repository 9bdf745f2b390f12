/*
 * Binds the fragment_rate_driver layout, whose root is a LinearLayout, into typed fields. These
 * cover a comment EditText and its separator, an options GridLayout, a CardView, two TextViews, an
 * AutoResizeTextView title, a RatingBar and a ScrollView. Both inflate overloads end in bind,
 * which resolves the nine children by id in a fixed order and calls the private constructor only
 * when each is found. The first absent id ends binding with a NullPointerException naming it.
 * getRoot returns the LinearLayout that is cast at construction.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.utils.AutoResizeTextView;

public final class FragmentRateDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentDriver;

  @NonNull
  public final View commentDriverSeparator;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout, so the view with this id must
   * be the androidx class for the typed lookup to succeed.
   */
  @NonNull
  public final GridLayout optionsGrid;

  /**
   * Has the same id name as the Button in FragmentRateDriverOldBinding, but is typed CardView here
   * because each binding follows its own layout.
   */
  @NonNull
  public final CardView rateDriver;

  @NonNull
  public final TextView rateDriverText;

  @NonNull
  public final TextView rateText;

  /**
   * The lookup casts to AutoResizeTextView, so the layout must use that class for this id rather
   * than a plain TextView.
   */
  @NonNull
  public final AutoResizeTextView rateTitle;

  @NonNull
  public final RatingBar rateTrip;

  @NonNull
  public final ScrollView rateView;

  private FragmentRateDriverBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentDriver, @NonNull View commentDriverSeparator,
      @NonNull GridLayout optionsGrid, @NonNull CardView rateDriver,
      @NonNull TextView rateDriverText, @NonNull TextView rateText,
      @NonNull AutoResizeTextView rateTitle, @NonNull RatingBar rateTrip,
      @NonNull ScrollView rateView) {
    this.rootView = rootView;
    this.commentDriver = commentDriver;
    this.commentDriverSeparator = commentDriverSeparator;
    this.optionsGrid = optionsGrid;
    this.rateDriver = rateDriver;
    this.rateDriverText = rateDriverText;
    this.rateText = rateText;
    this.rateTitle = rateTitle;
    this.rateTrip = rateTrip;
    this.rateView = rateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_rate_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateDriverBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.commentDriver;
      // The generic lookup inserts a cast at this assignment, so a view with this id that is not
      // an EditText raises ClassCastException instead of reaching the null check.
      EditText commentDriver = ViewBindings.findChildViewById(rootView, id);
      if (commentDriver == null) {
        break missingId;
      }

      id = R.id.commentDriverSeparator;
      View commentDriverSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentDriverSeparator == null) {
        break missingId;
      }

      id = R.id.optionsGrid;
      GridLayout optionsGrid = ViewBindings.findChildViewById(rootView, id);
      if (optionsGrid == null) {
        break missingId;
      }

      id = R.id.rateDriver;
      CardView rateDriver = ViewBindings.findChildViewById(rootView, id);
      if (rateDriver == null) {
        break missingId;
      }

      id = R.id.rateDriverText;
      TextView rateDriverText = ViewBindings.findChildViewById(rootView, id);
      if (rateDriverText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rateTitle;
      AutoResizeTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rateTrip;
      RatingBar rateTrip = ViewBindings.findChildViewById(rootView, id);
      if (rateTrip == null) {
        break missingId;
      }

      id = R.id.rateView;
      ScrollView rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentRateDriverBinding((LinearLayout) rootView, commentDriver,
          commentDriverSeparator, optionsGrid, rateDriver, rateDriverText, rateText, rateTitle,
          rateTrip, rateView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
