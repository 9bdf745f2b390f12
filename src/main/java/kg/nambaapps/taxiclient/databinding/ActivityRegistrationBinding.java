/*
 * Gives typed access to the views of the registration layout: a LinearLayout root, a
 * MaskedEditText phone field, a phone-title EditText and a public-offer text. Both inflate
 * overloads build R.layout.activity_registration and hand its top view to bind. bind requires all
 * three children and throws for the first one absent.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import kg.nambaapps.taxiclient.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskedEditText phoneNumber;

  @NonNull
  public final EditText phoneTitle;

  @NonNull
  public final TextView showPublicOffer;

  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull MaskedEditText phoneNumber, @NonNull EditText phoneTitle,
      @NonNull TextView showPublicOffer) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.phoneTitle = phoneTitle;
    this.showPublicOffer = showPublicOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params but returns the
    // inflated view for bind. attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.phoneNumber;
      MaskedEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      EditText phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.showPublicOffer;
      TextView showPublicOffer = ViewBindings.findChildViewById(rootView, id);
      if (showPublicOffer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRegistrationBinding((LinearLayout) rootView, phoneNumber, phoneTitle,
          showPublicOffer);
    }
    // id holds the failed lookup. For example, if showPublicOffer is the absent view, the message
    // ends with a name of the form package:id/showPublicOffer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
