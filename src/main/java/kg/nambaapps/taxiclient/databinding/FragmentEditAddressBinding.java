/*
 * Binds fragment_edit_address: a TextInputLayout, an EditText and a Button, plus the root
 * LinearLayout exposed a second time as editAddressLayout. inflate creates the root and calls
 * bind. bind finds the three children in order, reuses the root for editAddressLayout without a
 * lookup, and throws a NullPointerException naming the first child that was missing.
 */
package kg.nambaapps.taxiclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import kg.nambaapps.taxiclient.R;

public final class FragmentEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout editAddress;

  /**
   * Always the same object as the root returned by getRoot, since bind assigns the root to it
   * directly.
   */
  @NonNull
  public final LinearLayout editAddressLayout;

  /**
   * Found by its own id under the root, independently of editAddress.
   */
  @NonNull
  public final EditText editAddressText;

  @NonNull
  public final Button nextButton;

  private FragmentEditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editAddress, @NonNull LinearLayout editAddressLayout,
      @NonNull EditText editAddressText, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.editAddress = editAddress;
    this.editAddressLayout = editAddressLayout;
    this.editAddressText = editAddressText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView, never by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.editAddress;
      TextInputLayout editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      // editAddressLayout is the root view itself, so it is cast rather than searched for. id is
      // not updated here, so this step can never be the one reported as missing; a root that is
      // not a LinearLayout throws a ClassCastException instead.
      LinearLayout editAddressLayout = (LinearLayout) rootView;

      id = R.id.editAddressText;
      EditText editAddressText = ViewBindings.findChildViewById(rootView, id);
      if (editAddressText == null) {
        break missingId;
      }

      // If nextButton is missing, id is R.id.nextButton at the break and the message ends in
      // ":id/nextButton".
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new FragmentEditAddressBinding((LinearLayout) rootView, editAddress, editAddressLayout,
          editAddressText, nextButton);
    }
    // Reached only through a break, with id naming editAddress, editAddressText or nextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
