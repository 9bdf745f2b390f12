/*
 * Binds the Demir prepare layout, a LinearLayout root holding a checkbox, a next button, an
 * offerta text and a payment sum field, to typed fields. The inflate methods build the tree and
 * hand the root to bind. bind checks the four children in a fixed order and builds the object only
 * when all exist, so each public field is non-null.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kg.nambaapps.taxiclient.R;

public final class ActivityDemirPrepareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Typed as AppCompatButton; if the view under this id is of another class, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final TextView offerta;

  /**
   * Holds the input view only; no text is read or parsed as a number here.
   */
  @NonNull
  public final EditText paymentSum;

  private ActivityDemirPrepareBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull AppCompatButton nextButton, @NonNull TextView offerta,
      @NonNull EditText paymentSum) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.nextButton = nextButton;
    this.offerta = offerta;
    this.paymentSum = paymentSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemirPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemirPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; parent only supplies layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_demir_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemirPrepareBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order of checks is checkbox, nextButton, offerta, paymentSum; only the first missing id is
      // reported.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.offerta;
      TextView offerta = ViewBindings.findChildViewById(rootView, id);
      if (offerta == null) {
        break missingId;
      }

      id = R.id.paymentSum;
      EditText paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another type throws ClassCastException after all four lookups
      // pass.
      return new ActivityDemirPrepareBinding((LinearLayout) rootView, checkbox, nextButton, offerta,
          paymentSum);
    }
    // Example: with checkbox and nextButton present but offerta absent, id holds R.id.offerta and
    // the message ends with package:id/offerta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
