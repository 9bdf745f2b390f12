/*
 * Binds the fragment_rate_driver_old layout: a LinearLayout root holding a comment EditText, a
 * Button and a RatingBar. The inflate overloads inflate the layout, optionally attach it to the
 * parent and pass the root to bind. bind finds the three children by id and only then calls the
 * private constructor.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class FragmentRateDriverOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentDriver;

  /**
   * Has the same id name as the CardView in FragmentRateDriverBinding, but here the lookup
   * requires a Button.
   */
  @NonNull
  public final Button rateDriver;

  @NonNull
  public final RatingBar rateTrip;

  private FragmentRateDriverOldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentDriver, @NonNull Button rateDriver, @NonNull RatingBar rateTrip) {
    this.rootView = rootView;
    this.commentDriver = commentDriver;
    this.rateDriver = rateDriver;
    this.rateTrip = rateTrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateDriverOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateDriverOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_rate_driver_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateDriverOldBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.commentDriver;
      EditText commentDriver = ViewBindings.findChildViewById(rootView, id);
      if (commentDriver == null) {
        break missingId;
      }

      id = R.id.rateDriver;
      Button rateDriver = ViewBindings.findChildViewById(rootView, id);
      if (rateDriver == null) {
        break missingId;
      }

      id = R.id.rateTrip;
      RatingBar rateTrip = ViewBindings.findChildViewById(rootView, id);
      if (rateTrip == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the three lookups, so a missing child is reported before
      // a wrong root type.
      return new FragmentRateDriverOldBinding((LinearLayout) rootView, commentDriver, rateDriver,
          rateTrip);
    }
    // If both rateDriver and rateTrip are missing, id still holds rateDriver when the block
    // breaks, so that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
